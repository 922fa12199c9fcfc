/*
 * Shows the user's earnings and handles a withdrawal to WeChat. onCreate sizes the header and then
 * getDistribute fetches the totals into three text views. The tv_take button opens an amount
 * dialog whose input is checked against the withdrawable text. A valid amount goes to getOpenid,
 * which fetches WeChat user info and passes the openid to takeMoney. On success takeMoney calls
 * getDistribute again to refresh the figures. Each request shows the loading dialog first and
 * dismisses it on error or on completion.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDistributeBean;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class MyIncomeActivity extends BaseActivity {

    @BindView(com.SyriTro.hzs.R.id.rl_top)
    RelativeLayout topRl;
    @BindView(com.SyriTro.hzs.R.id.all_money_tv)
    TextView allMoneyTv;
    @BindView(com.SyriTro.hzs.R.id.can_take_tv)
    TextView canTakeTv;
    @BindView(com.SyriTro.hzs.R.id.take_money_tv)
    TextView takeMoneyTv;
    /**
     * Uses the imported R class, while the other bindings spell out the app's own R, so this id
     * must exist in the imported R and must also match the view in ac_my_income.
     */
    @BindView(R.id.rl_title)
    RelativeLayout titleRl;

    /**
     * The amount dialog; each call to showTakeDialog creates a new one and replaces the old
     * reference.
     */
    private Dialog dialog;
    private UMShareAPI umShareAPI;

    @Override
    protected int layout() {
        return com.SyriTro.hzs.R.layout.ac_my_income;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getDistribute();
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> event = new HashMap<>();
        event.put("pagename", "我的收益");
        event.put("page_type", "内容页");
        event.put("page_modular", "个人中心");
        event.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", event);
    }

    private void initView() {
        setStatusBar(com.SyriTro.hzs.R.color.transparent, false, com.SyriTro.hzs.R.color.colorWhite);
        // Keeps the header at a 168:375 height-to-width ratio; for example, a width of 1080 gives
        // 1080 * 168 / 375f = 483.84, which is cast to 483.
        int height = (int) (ScreenUtils.getScreenWidth() * 168 / 375f);
        topRl.getLayoutParams().height = height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        // With the status bar made transparent, this margin moves the title row below the status
        // bar instead of under it.
        params.topMargin = BarUtils.getStatusBarHeight();
    }

    @OnClick({com.SyriTro.hzs.R.id.iv_back, com.SyriTro.hzs.R.id.ll_income,
            com.SyriTro.hzs.R.id.tv_take, com.SyriTro.hzs.R.id.ll_take})
    void onClick(View view) {
        // One intent is created for every click but is only started in the ll_income and ll_take
        // cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.SyriTro.hzs.R.id.iv_back:
                finish();
                break;
            case com.SyriTro.hzs.R.id.ll_income:
                intent.setClass(this, IncomeRecordActivity.class);
                startActivity(intent);
                break;
            case com.SyriTro.hzs.R.id.tv_take:
                showTakeDialog();
                break;
            case com.SyriTro.hzs.R.id.ll_take:
                intent.setClass(this, TakeMoneyActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {

    }

    private void getDistribute() {
        // The device's Android id is sent as the identifier for the earnings request.
        String imie = AndroidUtils.getAndroidId(getApplicationContext());
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().myDistribute(imie), new HttpResultCall<HttpResult<MyDistributeBean>, MyDistributeBean>() {

            @Override
            public void onResponse(MyDistributeBean myDistributeBean, String msg) {
                // A null body leaves the figures from the previous load on screen.
                if (myDistributeBean != null) {
                    allMoneyTv.setText(myDistributeBean.getTotal_money());
                    // This text is later parsed as a number in showTakeDialog, so the withdrawable
                    // amount has to arrive as a plain numeric string.
                    canTakeTv.setText(myDistributeBean.getLeft_money());
                    takeMoneyTv.setText(myDistributeBean.getTake_money());
                }
            }

            @Override
            public void onErr(String msg, int code) {
                // onResponse does not dismiss the loading dialog, so the error and completion
                // callbacks are what close it.
                super.onErr(msg, code);
                dismissDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    private void takeMoney(String money, String openid) {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().takeMoney(money, openid), new HttpResultCall<HttpResult<Object>, Object>() {

            @Override
            public void onResponse(Object o, String msg) {
                // Shows the server's message and then reloads the figures, which opens the loading
                // dialog again for the refresh request.
                mackToastSHORT(msg, MyIncomeActivity.this);
                getDistribute();
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    private void showTakeDialog() {
        // Closes a dialog that is still open before a new one is built, so only one amount dialog
        // is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(this, com.SyriTro.hzs.R.style.Dialog1);
        final View showLayout = LayoutInflater.from(this).inflate(com.SyriTro.hzs.R.layout.dg_take_money, null, false);
        dialog.setContentView(showLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set after show() to 70% of the screen; for example, a width of 1080 gives
        // 756.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        dialogWindow.setAttributes(lp);

        final EditText inputEt = (EditText) showLayout.findViewById(com.SyriTro.hzs.R.id.input_et);

        showLayout.findViewById(com.SyriTro.hzs.R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                KeyboardUtils.hideSoftInput(showLayout);
            }
        });

        showLayout.findViewById(com.SyriTro.hzs.R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty input stops here with a prompt before any parsing.
                if (TextUtils.isEmpty(inputEt.getText().toString())) {
                    mackToastSHORT("请输入提现金额", MyIncomeActivity.this);
                    return;
                }
                // Compares against the displayed withdrawable text, so that text must be a plain
                // number; non-numeric input in either field is rejected with a prompt.
                try {
                    // For example, an input of 50 against a withdrawable 30.5 is refused, while an
                    // input equal to the withdrawable amount passes.
                    if (Double.parseDouble(inputEt.getText().toString()) > Double.parseDouble(canTakeTv.getText().toString())) {
                        mackToastSHORT("可提现金额不足", MyIncomeActivity.this);
                        return;
                    }
                } catch (NumberFormatException e) {
                    mackToastSHORT("请输入提现金额", MyIncomeActivity.this);
                    return;
                }
                // The dialog is closed and the keyboard hidden before the WeChat step begins, so a
                // cancelled authorization leaves no dialog open.
                dialog.cancel();
                KeyboardUtils.hideSoftInput(showLayout);
                // The amount is passed on exactly as typed, not as the parsed number.
                getOpenid(inputEt.getText().toString());
            }
        });
    }

    private void getOpenid(final String money) {
        umShareAPI = UMShareAPI.get(this);
        // The withdrawal only proceeds if WeChat returns user info; errors and cancellations show
        // a message and send no request.
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // If the returned map has no "openid" key this is null, and it is passed to
                // takeMoney unchanged.
                String openid = map.get("openid");
                takeMoney(money, openid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                mackToastSHORT("授权失败", MyIncomeActivity.this);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                mackToastSHORT("授权已取消", MyIncomeActivity.this);
            }
        });
    }
}
