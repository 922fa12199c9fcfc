package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.Switch;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.impl.AccountImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;

/**
 * 设置: message notifications, the agreement, the privacy policy, the help centre and 退出登录,
 * which drops the stored login and returns RESULT_OK (the personal centre then closes).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        Switch notifySw = findViewById(R.id.sw_notify);
        notifySw.setChecked(SHPUtils.notify(this));
        notifySw.setOnCheckedChangeListener((b, checked) ->
                SHPUtils.saveParame(getApplicationContext(), "notify", checked ? "1" : "0"));
        findViewById(R.id.tv_agreement).setOnClickListener(v -> CommonUtils.startAct(this, XieyiActivity.class));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> CommonUtils.startAct(this, PrivacyPolicyActivity.class));
        findViewById(R.id.tv_help).setOnClickListener(v -> CommonUtils.startAct(this, HelpCenterActivity.class));
        findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        if (!StringUtil.isEmpty(SHPUtils.getParame(this, "token"))) {
            // The request takes the token with it before it is dropped below.
            new AccountImpl().logout();
        }
        for (String key : new String[]{"token", "head", "nickname", "invatation", "percent", "isvip"}) {
            SHPUtils.saveParame(getApplicationContext(), key, "");
        }
        mackToastSHORT("已退出登录", this);
        setResult(RESULT_OK);
        finish();
    }
}
