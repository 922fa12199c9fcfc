/*
 * Signs the user up for one live session. It shows the session title from the LiveDetailModel
 * extra and checks the name and phone. It then sends the session id with the name, phone and
 * company through HttpUtil and closes with a result on success. A loading dialog covers the
 * request and is dismissed on error or on completion, and error code 405 opens LoginActivity.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;

/**
 * 直播报名。extra "id" 为 LiveDetailModel；报名成功后 RESULT_OK 返回（请求码 999）。
 */
public class SignUpActivity extends BaseActivity {
    private LiveDetailModel model;
    private EditText nameEt, phoneEt, companyEt;

    @Override
    protected int layout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (LiveDetailModel) getIntent().getSerializableExtra("id");
        nameEt = findViewById(R.id.et_name);
        phoneEt = findViewById(R.id.et_phone);
        companyEt = findViewById(R.id.et_company);
        ((TextView) findViewById(R.id.tv_live_title)).setText(model.title);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mackToastSHORT("请输入姓名", this);
            return;
        }
        // Only the length is checked, so any 11 characters pass; the company field is optional and
        // is sent trimmed, as typed.
        if (phone.length() != 11) {
            mackToastSHORT("请输入正确的手机号", this);
            return;
        }
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .signUp(model.id, name, phone, companyEt.getText().toString().trim()), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                // Toasts the server's message and sets RESULT_OK before finishing, so the caller
                // learns that the sign-up went through.
                mackToastSHORT(msg, SignUpActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                // Code 405 opens the login screen after the base error handling and leaves this
                // screen open, so the user can submit again after logging in.
                if (code == 405) {
                    CommonUtils.startAct(SignUpActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }
}
