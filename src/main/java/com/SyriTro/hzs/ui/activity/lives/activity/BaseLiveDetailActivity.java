/*
 * Shared base of the three live-detail screens. onCreate reads the id and getDetail requests the
 * detail, stores it in detailModel, then calls the subclass's showDetail. The helpers below all
 * read detailModel: the lock check, the countdown, the info display and the click dispatch in
 * onViewClicked, which ignores every click but back until the detail is set. The collect and
 * subscribe replies update detailModel from the server's message. Results from the buy and sign-up
 * screens come back through onActivityResult.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.dialog.LiveShareDialog;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.view.CircleImageView;
import com.SyriTro.hzs.view.ListViewForScrollView;
import com.SyriTro.hzs.view.ScrollWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 直播间、往期回顾、直播预告三屏的共同部分：按 extra "id"（String）取详情、付费判断、开播倒计时、分享、
 * 收藏、订阅发布者、发布者主页、购买（购买页按 101 返回后重取详情）、报名（报名页按 999 返回）。
 * 视图由各屏的 ViewBinding 绑定，每屏只绑定其布局里有的。
 */
public abstract class BaseLiveDetailActivity extends BaseActivity {
    ImageView detailBack;
    ImageView shareIcon;
    RelativeLayout rlLive;
    TextView tvPersonalnum;
    TextView time1;
    TextView yuyue;
    TextView tvTitle;
    TextView actionBtn;
    ImageView shoucang;
    RelativeLayout liveInfoRl;
    View div1;
    CircleImageView img;
    RelativeLayout rlDingyue;
    View div2;
    TextView name;
    TextView time;
    TextView address;
    TextView jigou;
    View div3;
    TextView pubishname;
    TextView fans;
    TextView jiadingyue;
    TextView yidingyue;
    TextView huodongJianjie;
    TextView jiangsi;
    TextView hezuoJigou;
    ImageView yichengImg;
    ListViewForScrollView listXiangqing;
    ScrollWebView wv;

    private String id;
    /**
     * Null until the first detail answer. It is replaced on each refetch and changed in place by
     * collect, subscribe and LiveDetailActivity's sign-up handling.
     */
    LiveDetailModel detailModel;
    /**
     * Kept so a new countdown can cancel the previous one and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    /** 详情取到后显示。 */
    abstract void showDetail();

    /** 本屏自己的按钮（购买、报名）；详情已取到时才调到。 */
    abstract void onAction(int viewId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        // The request starts right after the base's onCreate; until it answers, detailModel stays
        // null.
        getDetail();
    }

    void getDetail() {
        // The loading dialog is dismissed by onCompleted or onErr.
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .liveDetail(id, AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<LiveDetailModel>, LiveDetailModel>() {
            @Override
            public void onResponse(LiveDetailModel data, String msg) {
                // A null payload leaves the earlier detailModel and the screen as they were.
                if (data != null) {
                    detailModel = data;
                    showDetail();
                }
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                // Subclass hook, called after the base callback's own error handling and after the
                // dialog is dismissed.
                onDetailErr(code);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    /** 取详情失败，提示之后。 */
    void onDetailErr(int code) {
    }

    /** 往期回顾与直播预告的活动信息：标题、收藏、发布者、活动、议程、详情页。 */
    void showInfo() {
        tvTitle.setText(detailModel.title);
        // is_collection 1 shows the collected icon; any other value shows the empty one.
        shoucang.setImageResource(detailModel.is_collection == 1 ? R.drawable.icon_collection_s : R.drawable.icon_collection_n);
        showSubscribe();
        GlideUtils.load(this, detailModel.publisher_avatar, img);
        pubishname.setText(detailModel.publisher_name);
        fans.setText(detailModel.publisher_fans + "个粉丝");
        name.setText(detailModel.title);
        address.setText(detailModel.address);
        jigou.setText(detailModel.organizer);
        huodongJianjie.setText(detailModel.info);
        jiangsi.setText(detailModel.lecturer);
        hezuoJigou.setText(detailModel.partner);
        GlideUtils.load(this, detailModel.agenda_img, yichengImg);
        listXiangqing.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, detailModel.details));
        wv.loadUrl(detailModel.url_content);
    }

    /** 付费（is_vip 1）未购买，或会员专享（is_vip 2）而当前用户不是会员。 */
    boolean isLocked() {
        // Example: is_vip 1 with is_buy 0 gives true. is_vip 2 with the stored isvip value "0" or
        // unset also gives true. Any is_vip other than 1 or 2 gives false.
        if (detailModel.is_vip == 1) {
            return detailModel.is_buy != 1;
        }
        if (detailModel.is_vip == 2) {
            return !"1".equals(SHPUtils.getParame(this, "isvip"));
        }
        return false;
    }

    /** 在 time1 里倒数到开播（start_at），prefix 在天数之前。 */
    void startCountDown(String prefix) {
        long start;
        try {
            // start_at must match yyyy-MM-dd HH:mm. A value that fails to parse, or a null one, is
            // shown as it is in time1, and no timer starts.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(detailModel.start_at).getTime();
        } catch (ParseException | NullPointerException e) {
            time1.setText(detailModel.start_at);
            return;
        }
        // Cancels a timer left from an earlier detail fetch so two timers never write to time1 at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A start time already past gives a zero duration, so the timer goes straight to onFinish;
        // otherwise it ticks once a second.
        countDownTimer = new CountDownTimer(Math.max(0, start - System.currentTimeMillis()), 1000) {
            @Override
            public void onTick(long left) {
                // Splits the remaining seconds into days, hours, minutes and seconds: 90061 s
                // gives prefix + 1天01:01:01.
                long s = left / 1000;
                time1.setText(prefix + String.format(Locale.CHINA, "%d天%02d:%02d:%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
            }

            @Override
            public void onFinish() {
                time1.setText("即将开始");
            }
        }.start();
    }

    void showSubscribe() {
        // Exactly one of the two subscribe buttons is visible; is_subscribe 1 shows the subscribed
        // one.
        jiadingyue.setVisibility(detailModel.is_subscribe == 1 ? View.GONE : View.VISIBLE);
        yidingyue.setVisibility(detailModel.is_subscribe == 1 ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.detail_back) {
            finish();
            return;
        }
        // Back works before the detail has loaded; every other button needs detailModel.
        if (detailModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.share_icon:
                LiveShareDialog dialog = new LiveShareDialog(this);
                dialog.setData(this, detailModel.info, detailModel.url_content, detailModel.title);
                dialog.showDialog();
                break;
            case R.id.shoucang:
                // Collecting needs a stored token; without one the login screen opens and no
                // request is sent.
                if (loginFirst()) {
                    collect();
                }
                break;
            case R.id.jiadingyue:
            // Both buttons send the same request; the server's reply message decides the new
            // state.
            case R.id.yidingyue:
                if (loginFirst()) {
                    subscribe();
                }
                break;
            case R.id.rl_dingyue:
                // Packs the publisher's fields into a SubscribeModel for the publisher page, along
                // with the current subscription flag.
                SubscribeModel model = new SubscribeModel();
                model.name = detailModel.publisher_name;
                model.avatar = detailModel.publisher_avatar;
                model.id = detailModel.publisher_id;
                model.fans = detailModel.publisher_fans;
                Intent intent = new Intent(this, SubscribeDetailActivity.class);
                intent.putExtra("isSu", detailModel.is_subscribe);
                intent.putExtra("model", model);
                startActivity(intent);
                break;
            default:
                // Any other view id goes to the subclass, which handles its own buttons.
                onAction(view.getId());
        }
    }

    /**
     * True when a token is stored; otherwise opens LoginActivity and returns false.
     */
    boolean loginFirst() {
        if (StringUtil.isEmpty(SHPUtils.getParame(this, "token"))) {
            CommonUtils.startAct(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /** 购买本场，购买页按 101 返回。 */
    void buyVideo() {
        Intent intent = new Intent(this, BuyVideoActivity.class);
        intent.putExtra("info", detailModel);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 101);
    }

    /** 报名（预约即报名），报名页按 999 返回。 */
    void signUp() {
        // Only when is_sign is 0; if already signed up, the tap does nothing.
        if (detailModel.is_sign == 0) {
            CommonUtils.startActWithDataForResult(this, SignUpActivity.class, "id", detailModel, 999);
        }
    }

    private void collect() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .addCollect(1, detailModel.id, AndroidUtils.getAndroidId(this)), new LoginOn405Call() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastSHORT(msg, BaseLiveDetailActivity.this);
                // Exactly the message 已收藏 means collected; any other success message sets it to
                // not collected.
                detailModel.is_collection = "已收藏".equals(msg) ? 1 : 0;
                shoucang.setImageResource(detailModel.is_collection == 1 ? R.drawable.icon_collection_s : R.drawable.icon_collection_n);
            }
        });
    }

    private void subscribe() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .addSubscribe(detailModel.publisher_id, AndroidUtils.getAndroidId(this)), new LoginOn405Call() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastSHORT(msg, BaseLiveDetailActivity.this);
                // Exactly the message 已订阅 means subscribed; any other success message shows the
                // add-subscription button again.
                detailModel.is_subscribe = "已订阅".equals(msg) ? 1 : 0;
                showSubscribe();
            }
        });
    }

    /** 收藏、订阅的应答：未登录（405）时去登录页。 */
    private abstract class LoginOn405Call extends HttpResultCall<HttpResult<Object>, Object> {
        @Override
        public void onErr(String msg, int code) {
            super.onErr(msg, code);
            // The base callback handles the error first; a 405 then opens the login screen.
            if (code == 405) {
                CommonUtils.startAct(BaseLiveDetailActivity.this, LoginActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; a cancelled buy or sign-up leaves the screen unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // 购买成功后重新取详情，购买层随之去掉
            getDetail();
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            onSignedUp(data);
        }
    }

    /** 报名页报名成功后。 */
    void onSignedUp(Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
