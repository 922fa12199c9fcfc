package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;

/**
 * The result page of a paid VIP year or video: extras "type" (1 VIP, 2 video), "from" (1 the
 * personal centre, 2 elsewhere), "payType" (1 WeChat, 2 Alipay) and "money". Done or back answers
 * RESULT_OK to the pay screen, which closes too.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("type", 1) == 1 ? "开通成功" : "购买成功");
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.tv_pay_type)).setText(getIntent().getIntExtra("payType", 1) == 1 ? "微信支付" : "支付宝支付");
        setResult(RESULT_OK);
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
