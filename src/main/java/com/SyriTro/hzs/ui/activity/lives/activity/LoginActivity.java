/*
 * Logs a user in, or registers one, with a phone number and a verification code. A single register
 * flag switches the screen between the two modes: showMode relabels the views, and onClick
 * validates the inputs before calling login or register. After a successful register the screen
 * returns to login mode with the phone still filled in. After a successful login it saves the
 * token, reports RESULT_OK and closes. Both requests show a loading dialog that their _onFinished
 * callback dismisses.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.AccountImpl;
import com.SyriTro.hzs.lvy.model.impl.LoginImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.LoginModel;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;

/**
 * 登录 / 注册: phone and verification code; registration adds a nickname. A login stores the token
 * (SHPUtils "token") and returns to the screen the user came from.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEt;
    private EditText codeEt;
    private EditText nicknameEt;
    private TextView loginTv;
    private TextView switchTv;
    /** true while the screen registers a new account. */
    private boolean register;

    @Override
    protected int layout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEt = findViewById(R.id.et_phone);
        codeEt = findViewById(R.id.et_code);
        nicknameEt = findViewById(R.id.et_nickname);
        loginTv = findViewById(R.id.tv_login);
        switchTv = findViewById(R.id.tv_switch);
        // The activity is the one listener for every clickable view, and onClick tells them apart
        // by id.
        loginTv.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // register starts false, so the screen opens in login mode with the nickname field hidden.
        showMode();
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed once for every click, since both the code request and the
        // submit need it.
        String phone = phoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (StringUtil.isEmpty(phone)) {
                    mackToastSHORT("请输入手机号", this);
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.tv_login:
                String code = codeEt.getText().toString().trim();
                String nickname = nicknameEt.getText().toString().trim();
                // Checks run in order and stop at the first failure: phone, then code, then the
                // nickname in register mode only. The toast names the first missing field.
                if (StringUtil.isEmpty(phone)) {
                    mackToastSHORT("请输入手机号", this);
                } else if (StringUtil.isEmpty(code)) {
                    mackToastSHORT("请输入验证码", this);
                } else if (register && StringUtil.isEmpty(nickname)) {
                    mackToastSHORT("请输入昵称", this);
                } else if (register) {
                    register(phone, code, nickname);
                } else {
                    login(phone, code);
                }
                break;
            case R.id.tv_switch:
                // Flipping the mode keeps whatever was typed; only the labels and the nickname
                // field's visibility change.
                register = !register;
                showMode();
                break;
            case R.id.tv_agreement:
                CommonUtils.startAct(this, XieyiActivity.class);
                break;
            case R.id.tv_privacy:
                CommonUtils.startAct(this, PrivacyPolicyActivity.class);
                break;
        }
    }

    private void showMode() {
        // Title and submit button share one label, so both read 注册 or 登录 together.
        setTitle(register ? "注册" : "登录");
        nicknameEt.setVisibility(register ? View.VISIBLE : View.GONE);
        loginTv.setText(register ? "注册" : "登录");
        switchTv.setText(register ? "已有账号，去登录" : "注册新账号");
    }

    /** 获取验证码 */
    private void sendCode(String phone) {
        // Each request uses a new AccountImpl. The reply only toasts, either the fixed sent
        // message or the server's msg.
        new AccountImpl().sendCode(phone).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                mackToastSHORT("验证码已发送", LoginActivity.this);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, LoginActivity.this);
            }
        });
    }

    private void login(String phone, String code) {
        showLoadingDialog();
        // clientid is read from the same SHPUtils store the token is later saved into, and is sent
        // along with the login.
        new LoginImpl().login(phone, code, SHPUtils.getParame(this, "clientid")).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                LoginModel model = FastJsonUtils.getResult(result, LoginModel.class);
                // A reply with no model, or with an empty token, leaves the screen open and shows
                // no toast.
                if (model == null || StringUtil.isEmpty(model.token)) return;
                SHPUtils.saveParame(getApplicationContext(), "token", model.token);
                mackToastSHORT("登录成功", LoginActivity.this);
                // RESULT_OK tells a caller that started this screen for a result that login
                // succeeded; finish then returns to that caller.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, LoginActivity.this);
            }

            @Override
            public void _onFinished() {
                dismissDialog();
            }
        });
    }

    private void register(String phone, String code, String nickname) {
        showLoadingDialog();
        // Arguments go in the order LoginImpl.register takes them: code, nickname, the device
        // Android id, the clientid, and the phone last.
        new LoginImpl().register(code, nickname, AndroidUtils.getAndroidId(this),
                SHPUtils.getParame(this, "clientid"), phone).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                // Registration does not log the user in. The screen switches back to login mode
                // with the code field emptied, so a code has to be entered again.
                mackToastSHORT("注册成功，请登录", LoginActivity.this);
                register = false;
                codeEt.setText("");
                showMode();
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, LoginActivity.this);
            }

            @Override
            public void _onFinished() {
                dismissDialog();
            }
        });
    }
}
