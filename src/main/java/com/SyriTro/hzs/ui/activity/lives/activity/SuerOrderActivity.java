/*
 * Runs checkout in three steps. onCreate asks the server to price the order and fills the goods
 * list and totals. onResume reloads the first address, so a change made in MyAddressActivity shows
 * up. The click handler records the payment type and invoice. toPay then needs an address and a
 * payment type, creates the order with the same cart or buy-now parameters used for pricing, and
 * passes the returned order number to pay, which starts WeChat or Alipay and ends in toOrders.
 * addressId, payType and invoice are the state these steps share.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ShopCartImpl;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.AddressModel;
import com.SyriTro.hzs.ui.activity.lives.bean.CreateOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsModel;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.OrderModel;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.SyriTro.hzs.ui.activity.lives.listener.ReflushListener;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.payutils.AliPayUtils;
import com.SyriTro.hzs.ui.activity.lives.payutils.WXPayUtils;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.view.ListViewForScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: delivery address, the goods, WeChat or Alipay, invoice and remark; 去支付 creates the goods
 * order and hands it to the chosen payment; the order stays unpaid until the payment says so, and
 * 我的订单 opens. Extras: "cart_ids" (settling the cart) or "product_id", "num", "spec" (buy now).
 */
public class SuerOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right2)
    TextView tvRight2;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.goodslist)
    ListViewForScrollView goodslist;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.weixin_icon)
    ImageView weixinIcon;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.zhifubo_icon)
    ImageView zhifuboIcon;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rlZhifubao;
    @BindView(R.id.goods_recycle)
    ScrollView goodsRecycle;
    @BindView(R.id.shopcart_price)
    TextView shopcartPrice;
    @BindView(R.id.shopcart_topay)
    TextView shopcartTopay;
    @BindView(R.id.shopcart_price_relat)
    RelativeLayout shopcartPriceRelat;
    @BindView(R.id.shopcart_delect)
    TextView shopcartDelect;
    @BindView(R.id.info_rela)
    RelativeLayout infoRela;
    @BindView(R.id.to_pay_relative)
    RelativeLayout toPayRelative;
    @BindView(R.id.goodsprice)
    TextView goodsprice;
    @BindView(R.id.yunfei)
    TextView yunfei;
    @BindView(R.id.paymentmoney)
    TextView paymentmoney;
    @BindView(R.id.beizhu)
    EditText beizhu;
    @BindView(R.id.tv_invoice)
    TextView invoiceTv;
    @BindView(R.id.rl_beizhu)
    RelativeLayout rl_beizhu;
    @BindView(R.id.view_beizhu)
    View view_beizhu;

    /**
     * The caller fills only one mode: cartIds when settling the cart, or productId with num and
     * spec when buying now. The other stays null, and both are passed unchanged to orderConfirm
     * and orderCreate.
     */
    private String cartIds;
    private String productId;
    private int num;
    private String spec;
    /**
     * Set by onResume from the first address returned; it is null when the list is empty, and then
     * toPay refuses to continue.
     */
    private String addressId;
    /** 1 WeChat, 2 Alipay, 0 not chosen. */
    private int payType = 0;
    /**
     * Empty for 不开发票; otherwise it holds the chosen label, 个人 or 企业, which is sent as is with the
     * order.
     */
    private String invoice = "";
    /**
     * Backs the goods adapter and is refilled from the orderConfirm response.
     */
    private final List<GoodsModel> goods = new ArrayList<>();

    @Override
    protected int layout() {
        return R.layout.activity_suer_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("确认订单");
        cartIds = getIntent().getStringExtra("cart_ids");
        productId = getIntent().getStringExtra("product_id");
        // Defaults to 1 when no "num" extra is given, as in cart mode.
        num = getIntent().getIntExtra("num", 1);
        spec = getIntent().getStringExtra("spec");
        goodslist.setAdapter(new CommonAdapter<GoodsModel>(this, R.layout.item_order_goods, goods) {
            @Override
            protected void convert(ViewHolder holder, GoodsModel item, int position) {
                ((TextView) holder.getView(R.id.tv_order_goods_name)).setText(item.name + "  " + item.title);
                ((TextView) holder.getView(R.id.tv_order_goods_price)).setText("￥" + item.price + " x" + item.pv);
            }
        });
        // Pricing runs once per creation; coming back from the address screen runs only onResume's
        // address refresh, not a new price.
        new ShopCartImpl().orderConfirm(cartIds, productId, num, spec).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                // The response is read twice: once as OrderModel for the goods and totals, and
                // once as raw JSON to take each goods row's spec and num.
                OrderModel model = FastJsonUtils.getResult(result, OrderModel.class);
                com.alibaba.fastjson.JSONArray rows = com.alibaba.fastjson.JSON.parseObject(result).getJSONArray("goodsList");
                goods.clear();
                for (int i = 0; i < rows.size(); i++) {
                    // Rows are matched by position, so the spec and num of the i-th raw row go
                    // onto the i-th parsed GoodsModel, in its title and pv fields, and are shown
                    // as "price xnum".
                    GoodsModel g = model.goodsList.get(i);
                    // the row's spec and quantity, shown under the name
                    g.title = rows.getJSONObject(i).getString("spec");
                    g.pv = rows.getJSONObject(i).getString("num");
                    goods.add(g);
                }
                ((CommonAdapter) goodslist.getAdapter()).notifyDataSetChanged();
                // totalPrice is shown as the goods amount, freight as the delivery cost, and
                // total_price as the amount to pay.
                goodsprice.setText("￥" + model.totalPrice);
                yunfei.setText("￥" + model.freight);
                paymentmoney.setText("￥" + model.total_price);
                shopcartPrice.setText("实付：￥" + model.total_price);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, SuerOrderActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default (first) address; the address screen may have changed it.
        new ShopCartImpl().addressList().setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                List<AddressModel> list = FastJsonUtils.getResultList(result, AddressModel.class);
                if (list != null && !list.isEmpty()) {
                    AddressModel a = list.get(0);
                    addressId = a.id;
                    name.setText(a.name);
                    phone.setText(a.phone);
                    address.setText(a.address + a.info);
                } else {
                    // Clearing the id matters when every address has been deleted meanwhile;
                    // without it an old id would still pass toPay.
                    addressId = null;
                    address.setText("请添加收货地址");
                }
            }
        });
    }

    @OnClick({R.id.ll_address, R.id.rl_weixin, R.id.rl_zhifubao, R.id.shopcart_topay, R.id.ll_invoice})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.rl_weixin:
                // Choosing a method sets payType and swaps the two check icons; the choice is
                // checked again only in toPay.
                payType = 1;
                weixinIcon.setImageResource(R.drawable.ic_pay_checked);
                zhifuboIcon.setImageResource(R.drawable.ic_pay_unchecked);
                break;
            case R.id.rl_zhifubao:
                payType = 2;
                weixinIcon.setImageResource(R.drawable.ic_pay_unchecked);
                zhifuboIcon.setImageResource(R.drawable.ic_pay_checked);
                break;
            case R.id.ll_invoice:
                final String[] items = {"不开发票", "个人", "企业"};
                new AlertDialog.Builder(this).setTitle("发票").setItems(items, (d, which) -> {
                    // Index 0 sends an empty invoice while the label shows 不开发票; picking 企业, for
                    // example, sets invoice to "企业".
                    invoice = which == 0 ? "" : items[which];
                    invoiceTv.setText(items[which]);
                }).show();
                break;
            case R.id.shopcart_topay:
                toPay();
                break;
        }
    }

    private void toPay() {
        // The checks run in this order, so a missing address is reported before a missing payment
        // type.
        if (addressId == null) {
            mackToastSHORT("请选择收货地址", this);
            return;
        }
        if (payType == 0) {
            mackToastSHORT("请选择支付方式", this);
            return;
        }
        showLoadingDialog();
        new ShopCartImpl().orderCreate(cartIds, productId, num, spec, addressId, payType,
                beizhu.getText().toString().trim(), invoice).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                dismissDialog();
                // Only order_sn is used from the created order; payment is requested separately in
                // pay.
                CreateOrderBean order = FastJsonUtils.getResult(result, CreateOrderBean.class);
                pay(order.order_sn);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                mackToastSHORT(msg, SuerOrderActivity.this);
            }
        });
    }

    /** Hands the order (type 1: goods) to the chosen payment; 我的订单 shows it afterwards. */
    private void pay(String orderSn) {
        // The Android id goes with either payment request as the device value.
        String device = AndroidUtils.getAndroidId(this);
        // payType is 1 or 2 here, because toPay rejects 0, so the else branch is Alipay.
        if (payType == 1) {
            addMainSubscription(HttpUtil.getInstance(this).sendRequest().wxpaymentvip(device, orderSn, 1),
                    new HttpResultCall<HttpResult<WXPreOrderBean>, WXPreOrderBean>() {
                        @Override
                        public void onResponse(WXPreOrderBean bean, String msg) {
                            new WXPayUtils(SuerOrderActivity.this, bean);
                            // The orders screen opens as soon as WXPayUtils is created, without
                            // waiting for a WeChat result.
                            toOrders();
                        }
                    });
        } else {
            addMainSubscription(HttpUtil.getInstance(this).sendRequest().alipayaymentvip(device, 1, orderSn, 1),
                    new HttpResultCall<HttpResult<Risgter>, Risgter>() {
                        @Override
                        public void onResponse(Risgter risgter, String msg) {
                            // The Alipay order string arrives Base64-encoded in risgter.key and is
                            // decoded before AliPayUtils.pay gets it; only the reflush overload
                            // that takes a status and a message reacts.
                            new AliPayUtils(SuerOrderActivity.this, new ReflushListener() {
                                @Override
                                public void reflush(String status, String msg) {
                                    // Status "0" counts as paid; any other status tells the user
                                    // the order can still be paid from 我的订单, and both paths open
                                    // that screen.
                                    mackToastSHORT("0".equals(status) ? "支付成功" : "订单未支付，可在我的订单中继续支付", SuerOrderActivity.this);
                                    toOrders();
                                }

                                @Override
                                public void reflush(Object obj) {
                                }

                                @Override
                                public void reflush() {
                                }
                            }).pay(new String(Base64.decode(risgter.key, Base64.DEFAULT)));
                        }
                    });
        }
    }

    /**
     * finish removes the confirm screen, so going back from the orders list skips this checkout
     * that has already been submitted.
     */
    private void toOrders() {
        startActivity(new Intent(this, MyOrderActivity.class));
        finish();
    }
}
