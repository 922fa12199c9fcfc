/*
 * Shows the price details of a live video bought either as a channel or as a project item, creates
 * an order on the server, then pays for it with WeChat Pay or Alipay. onClick records the chosen
 * method in payType and, on buy, calls buyVideo or buyProjectVideo depending on the intent's type.
 * The order number they get back feeds wxPayment or alipayPayment. Success arrives two ways: a
 * MessageEvent with status 0 on the RxBus, or code "0" from the Alipay listener. Both call
 * goSuccess, and its result on request 101 is passed back to this activity's caller before this
 * screen finishes.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.CreateOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.SyriTro.hzs.ui.activity.lives.listener.ReflushListener;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.payutils.AliPayUtils;
import com.SyriTro.hzs.ui.activity.lives.payutils.WXPayUtils;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.utils.GlideUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BuyVideoActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView videoIv;
    @BindView(R.id.tv_title1)
    TextView titleTv;
    @BindView(R.id.tv_price)
    TextView videoPriceTv;
    @BindView(R.id.tv_hour)
    TextView hourTv;
    @BindView(R.id.tv_goods_price)
    TextView goodsPriceTv;
    @BindView(R.id.tv_pay_price)
    TextView payPriceTv;
    @BindView(R.id.tv_total)
    TextView totalTv;
    @BindView(R.id.iv_wx_pay)
    ImageView wxIv;
    @BindView(R.id.iv_ali_pay)
    ImageView aliIv;

    // 1 = WeChat Pay, 2 = Alipay
    private int payType = 1;
    /**
     * Read from the intent's "type" extra, defaulting to 1. A value of 1 buys through liveBuy and
     * any other value through projectBuy; it also picks the page_modular value in umengTrack.
     */
    private int type = 1;

    /**
     * Video details from the "info" extra; they supply the id for order creation, the text shown
     * by initData and the amount passed to the success screen.
     */
    private LiveDetailModel model;

    @Override
    protected int layout() {
        return R.layout.activity_buy_video;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so a later payment event cannot open the success screen from
        // this destroyed activity.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    /**
     * Holds the RxBus subscription made in onCreate so onDestroy can release it.
     */
    private Subscription rxSbscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // model is read before super.onCreate, so it is already set for any override, umengTrack
        // among them, that the base class might call during its own onCreate.
        model = (LiveDetailModel) getIntent().getSerializableExtra("info");
        super.onCreate(savedInstanceState);
        setTitle("路演直播");
        type = getIntent().getIntExtra("type", 1);
        initData();
        // Payment results posted on the bus lead to the success screen
        rxSbscription = RxBus.getInstance().toObserverable(MessageEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent messageEvent) {
                // Only status 0 counts and any other status is ignored; the argument 1 matches the
                // WeChat Pay value of payType.
                if (messageEvent.getStatus() == 0) {
                    goSuccess(1);
                }
            }
        });
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> map = new HashMap<>();
        map.put("pagename", "购买视频");
        map.put("page_type", "内容页");
        // Type 1 is tagged as a channel page ("频道"), anything else as a project page ("项目").
        if (type == 1) {
            map.put("page_modular", "频道");
        } else {
            map.put("page_modular", "项目");
        }
        map.put("page_content_id", model.id + "");
        MobclickAgent.onEvent(this, "pageview", map);
    }

    /**
     * All four price labels show the same individual_cost string, with no discount or quantity
     * applied; viewing_time is placed into the replay notice for non-VIP members.
     */
    private void initData() {
        if (model != null) {
            GlideUtils.loadRoundImage(this, model.cover, videoIv);
            titleTv.setText(model.title);
            videoPriceTv.setText(model.individual_cost);
            goodsPriceTv.setText(model.individual_cost);
            payPriceTv.setText(model.individual_cost);
            totalTv.setText(model.individual_cost);
            hourTv.setText("* 非VIP会员购买本直播后，" + model.viewing_time + "小时内可无限次观看回看");
        }
    }


    @OnClick({R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_buy})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx_pay:
                // The two icons act as a radio pair: the tapped method gets the selected drawable,
                // the other gets the normal one, then payType is updated.
                wxIv.setImageResource(R.drawable.icon_pay_type_s);
                aliIv.setImageResource(R.drawable.icon_pay_type_n);
                payType = 1;
                break;
            case R.id.ll_ali_pay:
                wxIv.setImageResource(R.drawable.icon_pay_type_n);
                aliIv.setImageResource(R.drawable.icon_pay_type_s);
                payType = 2;
                break;
            // Buying uses the current payType; it starts at 1, so WeChat Pay is used if the user
            // never taps a method.
            case R.id.tv_buy:
                if (type == 1) {
                    buyVideo();
                } else {
                    buyProjectVideo();
                }


                break;
        }

    }

    /**
     * Creates an order through liveBuy for model.id, then pays the returned order_sn with order
     * type 3 using the selected method. onCompleted closes the dialog before handing on to the
     * base callback.
     */
    public void buyVideo(){

        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().liveBuy(model.id),
                new HttpResultCall<HttpResult<CreateOrderBean>, CreateOrderBean>() {
                    @Override
                    public void onResponse(CreateOrderBean result, String msg) {

                        if (payType == 1) {
                            wxPayment(result.order_sn,3);
                        } else {
                            alipayPayment(result.order_sn,3);
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                        super.onCompleted();
                    }
                }
        );
    }

    /**
     * Works like buyVideo, but creates the order through projectBuy with a second argument of 2
     * and pays with order type 5.
     */
    public void buyProjectVideo(){

        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().projectBuy(model.id,2),
                new HttpResultCall<HttpResult<CreateOrderBean>, CreateOrderBean>() {
                    @Override
                    public void onResponse(CreateOrderBean result, String msg) {

                        if (payType == 1) {
                            wxPayment(result.order_sn,5);
                        } else {
                            alipayPayment(result.order_sn,5);
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                        super.onCompleted();
                    }
                }
        );
    }

    /**
     * Shows a loading dialog, asks the server for a WeChat prepay order tied to the device's
     * Android ID, order number and order type, and hands the result to WXPayUtils. Success is not
     * handled here; it is picked up by the RxBus subscription made in onCreate.
     */
    public void wxPayment(String orderSn, int orderType) {

        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(null).sendRequest().wxpaymentvip(AndroidUtils.getAndroidId(this), orderSn,orderType),
                new HttpResultCall<HttpResult<WXPreOrderBean>, WXPreOrderBean>() {
                    @Override
                    public void onResponse(WXPreOrderBean result, String msg) {

                        new WXPayUtils(BuyVideoActivity.this, result);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        // Unlike the order-creation callbacks, this onCompleted only dismisses the
                        // dialog and does not call the base version.
                        dismissDialog();
                    }
                }
        );
    }

    /**
     * Same shape as wxPayment but for Alipay, with an extra argument of 1; the outcome of the
     * payment reaches mReflushListener.
     */
    public void alipayPayment(String orderSn, int orderType) {

        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(this).sendRequest().alipayaymentvip(AndroidUtils.getAndroidId(this), 1, orderSn,orderType),
                new HttpResultCall<HttpResult<Risgter>, Risgter>() {
                    @Override
                    public void onResponse(Risgter result, String msg) {

                        // The key arrives Base64-encoded; decoding it with DEFAULT flags and the
                        // platform charset gives the order string passed to pay.
                        String str = new String(Base64.decode(result.key, Base64.DEFAULT));
                        AliPayUtils alipayUtils = new AliPayUtils(BuyVideoActivity.this, mReflushListener);
                        alipayUtils.pay(str);
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        super.onErr(msg, code);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }
                }
        );
    }

    /**
     * Receives the Alipay outcome. Only the two-string form acts, and only when code is "0",
     * opening the success screen with 2 for Alipay; the other overloads do nothing.
     */
    private ReflushListener mReflushListener = new ReflushListener() {
        @Override
        public void reflush() {

        }

        @Override
        public void reflush(String code, String obj) {
            if ("0".equals(code)) {
                goSuccess(2);
            }
        }

        @Override
        public void reflush(Object object) {

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that goSuccess uses. RESULT_OK or 2 from the success screen is
        // forwarded to this activity's caller and this screen closes; any other result leaves it
        // open.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 2) {
                setResult(2);
                finish();
            }
        }
    }

    /**
     * The parameter shadows the payType field and carries the method that succeeded: 1 from the
     * bus event, 2 from Alipay. The type and from extras are always 2, and money is the same
     * individual_cost string shown here.
     */
    private void goSuccess(int payType) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("from", 2);
        intent.putExtra("payType", payType);
        intent.putExtra("money", model.individual_cost);
        startActivityForResult(intent, 101);
    }
}
