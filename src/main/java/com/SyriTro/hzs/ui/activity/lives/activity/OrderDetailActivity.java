/*
 * Shows one goods order's detail. The order row arrives as a serialized extra, and its id is used
 * to request the detail through ShopCartImpl. The response JSON is parsed with FastJsonUtils and
 * written into three text views: consignee, goods lines, and order info. Any other response code
 * shows its message as a toast.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderDeatilModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;
import com.SyriTro.hzs.ui.activity.lives.bean.OrderDetailModel;

/**
 * 订单详情: consignee, goods, amounts, payment and express of one goods order. Extra "bean": the
 * order row (MyOrderItem).
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        // The "bean" extra is required, because item.id is read straight away.
        MyOrderItem item = (MyOrderItem) getIntent().getSerializableExtra("bean");
        new ShopCartImpl().orderDetail(item.id).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                MyOrderDeatilModel model = FastJsonUtils.getResult(result, MyOrderDeatilModel.class);
                // A parse result with no detail leaves the views as the layout defined them.
                if (model == null || model.detail == null) {
                    return;
                }
                // In the info text, pay_type 1 prints 微信 and any other value prints 支付宝. The
                // express line is added only when express_sn is non-null and non-empty.
                OrderDetailModel d = model.detail;
                // Each goods entry becomes one line of name, two spaces and ￥price. For example,
                // items A at 10 and B at 20 give "A  ￥10\nB  ￥20" once trim() drops the final
                // newline.
                StringBuilder goods = new StringBuilder();
                for (GoodsModel g : d.product_list) {
                    goods.append(g.name).append("  ￥").append(g.price).append("\n");
                }
                ((TextView) findViewById(R.id.tv_detail_address)).setText(d.name + "  " + d.phone + "\n" + d.address);
                ((TextView) findViewById(R.id.tv_detail_goods)).setText(goods.toString().trim());
                ((TextView) findViewById(R.id.tv_detail_info)).setText("订单号：" + d.order_sn + "\n下单时间：" + d.create_at
                        + "\n支付方式：" + (d.pay_type == 1 ? "微信" : "支付宝") + "\n运费：￥" + d.freight
                        + "\n实付：￥" + d.total_price
                        + (d.express_sn == null || d.express_sn.isEmpty() ? "" : "\n快递：" + d.express_name + " " + d.express_sn));
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                // Codes other than success only show the server's message; the views are left
                // unchanged.
                mackToastSHORT(msg, OrderDetailActivity.this);
            }
        });
    }
}
