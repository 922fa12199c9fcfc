/*
 * Shows the cached avatar and nickname and saves an edited nickname. The new name goes to
 * AccountImpl.updateInfo. Only on success is it written to SHPUtils under "nickname" and the
 * screen closed with RESULT_OK.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.AccountImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.bumptech.glide.Glide;

/**
 * 个人信息: avatar and nickname; saving the nickname returns RESULT_OK so the personal centre
 * re-reads the cached profile.
 */
public class UserInfoActivity extends BaseActivity {

    private EditText nicknameEt;

    @Override
    protected int layout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        nicknameEt = findViewById(R.id.et_nickname);
        nicknameEt.setText(SHPUtils.getParame(this, "nickname"));
        String head = SHPUtils.getParame(this, "head");
        // The avatar loads only when a head URL is stored; otherwise the layout's own image stays.
        if (!StringUtil.isEmpty(head)) {
            Glide.with(this).load(head).into((ImageView) findViewById(R.id.iv_head));
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        final String nickname = nicknameEt.getText().toString().trim();
        // A blank nickname, or one made only of spaces, is refused before any request is sent.
        if (StringUtil.isEmpty(nickname)) {
            mackToastSHORT("请输入昵称", this);
            return;
        }
        showLoadingDialog();
        new AccountImpl().updateInfo(nickname).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                // The cache is written only after the server accepts the change, so a failed save
                // leaves the old nickname stored.
                SHPUtils.saveParame(getApplicationContext(), "nickname", nickname);
                mackToastSHORT("保存成功", UserInfoActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, UserInfoActivity.this);
                // The code arrives as a string here, so "405" is compared as text; LoginActivity
                // is started through CommonUtils.startAct, and this screen does not finish.
                if ("405".equals(code)) {
                    CommonUtils.startAct(UserInfoActivity.this, LoginActivity.class);
                }
            }

            @Override
            public void _onFinished() {
                dismissDialog();
            }
        });
    }
}
