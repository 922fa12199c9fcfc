/*
 * Pays for the annual VIP. It reads price and refer from the launching intent, runs a 30-minute
 * countdown that closes the screen at zero, and lets the user choose payType 1 or 2. Buy runs
 * createVip, whose order_sn drives wxPayment or alipayPayment. Success arrives either as an RxBus
 * MessageEvent with status 0 or as resultStatus "0" in mReflushListener. Each success path records
 * an analytics event and opens PaySuccessActivity for request 101. That result refreshes the
 * stored profile through getUserInfo and is forwarded to this screen's caller.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.JoinVipAct;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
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
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VipPayActivity extends BaseActivity {


    @BindView(R.id.iv_wx_pay)
    ImageView wxIv;
    @BindView(R.id.iv_ali_pay)
    ImageView aliIv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    /**
     * Starts at 1 and is set to 2 by ll_ali_pay. createVip's response uses it to pick the payment
     * request, and payTrack uses it to pick the recorded method.
     */
    private int payType = 1;
    /**
     * Used only for display and as the "money" extra to PaySuccessActivity. The order request
     * sends the device id and a fixed 1.
     */
    private String price;
    /**
     * Held so onDestroy can unsubscribe from RxBus.
     */
    private Subscription rxSbscription;

    @BindView(R.id.tv_count)
    TextView countTv;


    /**
     * Remaining seconds, 1800 at start. The handler decrements it by one per tick.
     */
    private int time = 30 * 60;
    /**
     * Each message shows the current time, decrements it, and schedules the next tick one second
     * later. Example: the first tick shows 30:00 and leaves 1799. The tick that shows 00:00 drops
     * time to -1, finishes the activity and schedules nothing more.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countTv.setText(formatTimeStr(time));
            time--;
            if (time < 0) {//如果小于了0说明已经到期，则不进行后续操作，返回
                finish();
                return;
            }
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    private String refer;

    /**
     * Removing pending ticks stops the handler from touching views or finishing again after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        mHandler.removeMessages(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        price = getIntent().getStringExtra("price");
        refer = getIntent().getStringExtra("refer");
        priceTv.setText(price);
        // Observed on the main thread because the handler starts an activity and logs analytics. A
        // status other than 0 is ignored.
        rxSbscription = RxBus.getInstance()
                .toObserverable(MessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageEvent>() {
                    @Override
                    public void call(MessageEvent goodsEvent) {
                        if (goodsEvent.getStatus() == 0) {
                            payTrack();
                            goSuccess(1);
                        }
                    }
                });
        setStatusBar(R.color.red, false, R.color.colorWhite);
        // Starts the countdown right away, so the first tick shows 30:00.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap map = new HashMap();
        map.put("pagename", "VIP支付");//页面名称
        map.put("page_type", "内容页");//页面类型
        map.put("page_modular", "个人中心");//所属模块
        map.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", map);
    }

    @Override
    protected int layout() {
        return R.layout.activity_vip_pay;
    }

    /**
     * The two pay-type rows swap the selected and unselected icons and set payType. Buy starts the
     * order.
     */
    @OnClick({R.id.iv_back, R.id.ll_wx_pay, R.id.rl_buy,R.id.ll_ali_pay})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx_pay:
                wxIv.setImageResource(R.drawable.icon_pay_type_s);
                aliIv.setImageResource(R.drawable.icon_pay_type_n);
                payType = 1;
                break;
            case R.id.ll_ali_pay:
                wxIv.setImageResource(R.drawable.icon_pay_type_n);
                aliIv.setImageResource(R.drawable.icon_pay_type_s);
                payType = 2;
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_buy:
                createVip();
                break;
        }
    }

    /**
     * Example: 1799 splits into 29 and 59 and reads 29:59, while 45 stays in the else branch and
     * reads 00:45. Negative input never reaches here, because the handler finishes first.
     */
    public String formatTimeStr(int times) {
        int minute = 0;//分钟
        int second = 0;//秒数
        if (times >= 60) {
            minute = times / 60;
            second = times % 60;
        } else {
            second = times;
        }
        return "剩余支付时间：" + getTwoPoint(minute)
                + ":" + getTwoPoint(second);

    }

    //不足10，前边拼接0
    private static String getTwoPoint(int a) {
        String b = String.format("%02d", a);
        return b;
    }

    /**
     * Creates the order and passes its order_sn, with order type 2, to the request matching
     * payType. The loading dialog is dismissed when this request completes.
     */
    public void createVip() {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(null).sendRequest().vipcreat(AndroidUtils.getAndroidId(this), 1), new HttpResultCall<HttpResult<Risgter>, Risgter>() {
            @Override
            public void onResponse(Risgter result, String msg) {
                if (payType == 1) {
                    wxPayment(result.order_sn, 2);
                } else if (payType == 2) {
                    alipayPayment(result.order_sn, 2);
                }
            }

            @Override
            public void onErr(String err, int codeId) {
                super.onErr(err, codeId);
            }

            @Override
            public void onCompleted() {
                dismissDialog();
            }
        });
    }

    public void wxPayment(String ordersno, int orderType) {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(null).sendRequest().wxpaymentvip(AndroidUtils.getAndroidId(this), ordersno, orderType), new HttpResultCall<HttpResult<WXPreOrderBean>, WXPreOrderBean>() {
            @Override
            public void onResponse(WXPreOrderBean result, String msg) {

                    // The pre-order result goes to the WXPayUtils constructor and nothing else is
                    // done here. For this path, the RxBus subscription in onCreate is the only
                    // shown route to goSuccess(1).
                    WXPayUtils wxPayUtils = new WXPayUtils(VipPayActivity.this, result);

            }

            @Override
            public void onErr(String err, int codeId) {
                super.onErr(err, codeId);
            }

            @Override
            public void onCompleted() {
                dismissDialog();
            }
        });
    }

    public void alipayPayment(String ordersno, int orderType) {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(null).sendRequest().alipayaymentvip(AndroidUtils.getAndroidId(this), 1, ordersno, orderType), new HttpResultCall<HttpResult<Risgter>, Risgter>() {
            @Override
            public void onResponse(Risgter result, String msg) {
                AliPayUtils aliPayUtils = new AliPayUtils(VipPayActivity.this, mReflushListener);
                // result.key is Base64-decoded, and the bytes become a String in the platform
                // default charset. That string is the order info given to AliPayUtils.pay.
                byte[] orderBytes = Base64.decode(result.key, Base64.DEFAULT);
                String orderInfo = new String(orderBytes);
                aliPayUtils.pay(orderInfo);
            }

            @Override
            public void onErr(String err, int codeId) {
                super.onErr(err, codeId);
            }

            @Override
            public void onCompleted() {
                dismissDialog();
            }
        });
    }

    /**
     * Only the two-argument reflush acts. Status "0" counts as success, and any other status
     * leaves the user on this screen with the countdown still running.
     */
    private ReflushListener mReflushListener = new ReflushListener() {
        @Override
        public void reflush() {

        }

        @Override
        public void reflush(String resultStatus, String content) {
            if ("0".equals(resultStatus)) {
                payTrack();
                goSuccess(2);
            }

        }

        @Override
        public void reflush(Object obj) {

        }
    };

    /**
     * Any payType other than 1 is recorded as the second method. refer is whatever the launching
     * intent supplied and may be null.
     */
    protected void payTrack() {
        HashMap map = new HashMap();
        if (payType == 1) {
            map.put("payment_method", "微信支付");
        } else {
            map.put("payment_method", "支付宝支付");
        }
        map.put("refer", refer);
        MobclickAgent.onEvent(this, "open_vip", map);
    }

    /**
     * For request 101, the user info is refreshed whatever the result. RESULT_OK or 2 is then
     * forwarded to the caller and the screen closes. Any other result keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            getUserInfo();
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            else if (resultCode == 2) {
                setResult(2);
                finish();
            }
        }
    }

    /**
     * The parameter shadows the payType field: 1 comes from the RxBus path, 2 from the listener
     * path. "from" is 1 when refer equals the value VipInfoActivity sends, else 2. Any open
     * JoinVipAct is also closed.
     */
    private void goSuccess(int payType) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        if ("个人中心".equals(refer)) {
            intent.putExtra("from", 1);
        } else {
            intent.putExtra("from", 2);
        }
        intent.putExtra("type", 1);
        intent.putExtra("payType", payType);
        intent.putExtra("money", price);
        startActivityForResult(intent, 101);
        ActivityUtils.finishActivity(JoinVipAct.class);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        addMainSubscription(HttpUtil.getInstance(getApplicationContext())
                .sendRequest().getUserInfo(AndroidUtils.getAndroidId(MyApplication.instance.getApplicationContext())), new HttpResultCall<HttpResult<Risgter>, Risgter>() {
            @Override
            public void onResponse(Risgter result, String msg) {
                if (!StringUtil.isEmpty(result.avatar)) {
                    SHPUtils.saveParame(getApplicationContext(), "head", result.avatar);
                }
                if (!StringUtil.isEmpty(result.nickname)) {
                    SHPUtils.saveParame(getApplicationContext(), "nickname", result.nickname);
                }
                if (!StringUtil.isEmpty(result.invatation)) {
                    SHPUtils.saveParame(getApplicationContext(), "invatation", result.invatation);
                }
                SHPUtils.saveParame(getApplicationContext(), "percent", result.percent + "");
                SHPUtils.saveParame(getApplicationContext(), "isvip", result.is_vip);
            }

            @Override
            public void onErr(String err, int codeId) {
                super.onErr(err, codeId);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
