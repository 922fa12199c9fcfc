/*
 * Lets the user ask for a refund on one order. It shows the order number and amount from the
 * MyOrderItem passed in and requires a reason that is not blank. It sends the order id with the
 * trimmed reason through ShopCartImpl.refund. On success it toasts and closes; otherwise it toasts
 * the server message and stays open.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;

/**
 * 申请退款: the order and its amount, a reason, and 提交. Extra "id": the order row (MyOrderItem).
 */
public class ShenQingRefundActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_shenqing_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("申请退款");
        // The extra is cast straight to MyOrderItem and read on the next line, so the caller must
        // put a MyOrderItem under "id".
        final MyOrderItem item = (MyOrderItem) getIntent().getSerializableExtra("id");
        ((TextView) findViewById(R.id.tv_refund_order)).setText("订单号：" + item.order_sn + "\n退款金额：￥" + item.total_price);
        final EditText reason = findViewById(R.id.et_refund_reason);
        findViewById(R.id.tv_refund_submit).setOnClickListener(v -> {
            // A reason made only of spaces counts as empty, and the request is sent only after
            // this check passes.
            if (reason.getText().toString().trim().isEmpty()) {
                mackToastSHORT("请填写退款原因", this);
                return;
            }
            new ShopCartImpl().refund(item.id, reason.getText().toString().trim()).setOnCallBack(new OnCallBack() {
                @Override
                public void _onSuccess(String result) {
                    mackToastSHORT("退款申请已提交", ShenQingRefundActivity.this);
                    finish();
                }

                @Override
                public void _onSuccessOther(String code, String msg) {
                    mackToastSHORT(msg, ShenQingRefundActivity.this);
                }
            });
        });
    }
}
