/*
 * Fills one TextView with either a description passed in the intent or the bundled user agreement,
 * and sets a title to match.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;

/**
 * 协议: with extra "type" 1 shows the description passed in "des" (会员说明); otherwise the user
 * agreement.
 */
public class XieyiActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = findViewById(R.id.content);
        String des = getIntent().getStringExtra("des");
        // Both conditions are needed, because type 1 without a "des" extra falls back to the
        // agreement, so setText never gets a null string.
        if (getIntent().getIntExtra("type", 0) == 1 && des != null) {
            setTitle("会员说明");
            content.setText(des);
        } else {
            setTitle("用户协议");
            content.setText(R.string.user_agreement);
        }
    }
}
