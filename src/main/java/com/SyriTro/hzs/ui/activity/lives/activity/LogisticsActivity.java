/*
 * Loads the logistics of one order through ShopCartImpl and writes them into two text views. The
 * first holds a header of status, express company, tracking number and service phone; the second
 * holds the tracking steps, one per line. A null parse result leaves both views as laid out, and a
 * server error is only toasted.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.LogisticsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;

/**
 * 查看物流: the express company, number and tracking steps of a goods order. Extra "id": the order id.
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("查看物流");
        // The order id extra is passed as given, and the request starts as soon as the screen is
        // created.
        new ShopCartImpl().logistics(getIntent().getStringExtra("id")).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                LogisticsModel m = FastJsonUtils.getResult(result, LogisticsModel.class);
                if (m == null) {
                    return;
                }
                // Each step becomes its time, two spaces, its content and a newline, and the final
                // trim drops the last newline. A null list yields an empty steps view.
                StringBuilder steps = new StringBuilder();
                if (m.list != null) for (Risgter r : m.list) {
                    steps.append(r.time).append("  ").append(r.content).append("\n");
                }
                ((TextView) findViewById(R.id.tv_logistics_info)).setText(m.status + "\n" + m.express_name + "  " + m.express_sn
                        + "\n客服电话：" + m.phone);
                ((TextView) findViewById(R.id.tv_logistics_steps)).setText(steps.toString().trim());
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, LogisticsActivity.this);
            }
        });
    }
}
