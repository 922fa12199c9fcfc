/*
 * Customer-service screen: tapping the phone line hands a fixed number to the dialer, and the help
 * entry opens the help-centre screen.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;

/**
 * 客户服务: the service line (tapping it opens the dialer) and the help centre.
 */
public class MyServerActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("客户服务");
        // ACTION_DIAL only pre-fills the number in the dialer, so the user still confirms the call
        // and no call permission is needed.
        findViewById(R.id.tv_service_phone).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))));
        findViewById(R.id.tv_help).setOnClickListener(v -> CommonUtils.startAct(this, HelpCenterActivity.class));
    }
}
