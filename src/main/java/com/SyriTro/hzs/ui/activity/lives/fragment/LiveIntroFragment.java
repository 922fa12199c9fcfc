/*
 * Shows the intro tab of a live item from a LiveDetailModel that must be passed in through
 * setDetailModel before initView runs. It fills the title, view count, collection star, subscribe
 * label, web content, publisher info and sign-up label. Taps on the star and the subscribe label
 * call the collect and subscribe endpoints when a stored token exists, and otherwise open
 * LoginActivity. Each response is posted on the RxBus as an RxLiveBean (type 1 for collection,
 * type 2 for subscription), and the listener set up in initView repaints the star, or the
 * subscribe label and fan count, on the main thread. Sign-up goes through SignUpActivity with
 * request code 999 and is marked done in onActivityResult.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SignUpActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.RxLiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveIntroFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView nameTv;
    @BindView(R.id.tv_pv)
    TextView pvTv;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.iv_star)
    ImageView starIv;
    @BindView(R.id.tv_sub)
    TextView subTv;
    @BindView(R.id.iv_top_head)
    ImageView headIv;
    @BindView(R.id.tv_channel)
    TextView channelTv;
    @BindView(R.id.tv_fans)
    TextView fansTv;
    @BindView(R.id.tv_sign_up)
    TextView signTv;

    /**
     * Shared state of the screen, and null unless setDetailModel is called. initView and the click
     * handlers read it, while the network callbacks, the bus listener and onActivityResult change
     * it.
     */
    private LiveDetailModel detailModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live_intro;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void loadData() {
        // Nothing is fetched here. The page is marked successful at once because all its content
        // comes from detailModel.
        setState(STATE_SUCCESS);
    }

    @Override
    protected void initView() {
        // With no model the views keep their layout defaults, but the bus subscription below is
        // still registered.
        if (detailModel != null) {

            nameTv.setText(detailModel.title);
            pvTv.setText("观看人数：" + detailModel.pv + "人");
            // Flags are compared with 1, so any other value, 0 included, shows the other icon or
            // label.
            if (detailModel.is_collection == 1) {
                starIv.setImageResource(R.drawable.icon_collection_s);
            } else {
                starIv.setImageResource(R.drawable.icon_collection_n);
            }
            if (detailModel.is_subscribe == 1) {
                subTv.setText("已订阅");
            } else {
                subTv.setText("+ 订阅");
            }
            webView.loadUrl(detailModel.url_content);
            GlideUtils.load(getContext(), detailModel.publisher_avatar, headIv);
            channelTv.setText(detailModel.publisher_name);
            fansTv.setText(detailModel.publisher_fans + "个粉丝");

            //处理状态
            if (detailModel.status < 1) {
                signTv.setVisibility(View.VISIBLE);
                if (detailModel.is_sign == 1) {
                    signTv.setText("已报名");
                }
            }
        }

        // Listens for the RxLiveBean events that addCollect and addSub post, and hands the
        // subscription to bindSubscription from BaseFragment.
        bindSubscription(RxBus.getInstance().toObserverable(RxLiveBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxLiveBean>() {
                    @Override
                    public void call(RxLiveBean rxLiveBean) {
                        if (detailModel == null) {
                            return;
                        }
                        // Type 1 does not read the event value. addCollect has already written
                        // is_collection before posting, so this branch only redraws the star from
                        // the model.
                        if (rxLiveBean.getType() == 1) {//收藏
                            if (detailModel.is_collection == 1) {
                                starIv.setImageResource(R.drawable.icon_collection_s);
                            } else {
                                starIv.setImageResource(R.drawable.icon_collection_n);
                            }
                        } else if (rxLiveBean.getType() == 2) {//订阅
                            // changed is taken before the overwrite, so a repeated event with the
                            // same value (is_subscribe 1, value 1) leaves the fan count untouched.
                            boolean changed = detailModel.is_subscribe != rxLiveBean.getValue();
                            detailModel.is_subscribe = rxLiveBean.getValue();
                            if (detailModel.is_subscribe == 1) {
                                subTv.setText("已订阅");
                                // The fan count is adjusted on the client, and only moves by one
                                // when the value actually changed.
                                if (changed) {
                                    onSubscriptionChanged(1);
                                }
                            } else {
                                subTv.setText("+ 订阅");
                                if (changed) {
                                    onSubscriptionChanged(-1);
                                }
                            }
                            // Refreshed after both branches, because onSubscriptionChanged only
                            // updates the model string and not the view.
                            fansTv.setText(detailModel.publisher_fans + "个粉丝");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("title", detailModel.publisher_name);
                            map.put("type", detailModel.is_subscribe == 1 ? "订阅" : "取消订阅");
                            // Reports a "subscribe" analytics event with the publisher name and
                            // the new state.
                            MobclickAgent.onEvent(getContext(), "subscribe", map);
                        }
                    }
                }));
    }

    /**
     * One handler for the four views wired by LiveIntroFragment_ViewBinding. Every branch that
     * gets past the login check reads detailModel.
     */
    @OnClick({R.id.iv_star, R.id.tv_sub, R.id.tv_sign_up, R.id.rl_dingyue})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_star://收藏
                // An empty stored token counts as logged out and opens LoginActivity instead of
                // calling the server.
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(mContext, LoginActivity.class);
                    return;
                }
                addCollect();

                Map<String, String> map = new HashMap<String, String>();
                map.put("title", detailModel.title);
                // addCollect answers asynchronously, so is_collection still holds the old state
                // here and the reported type is the action being requested: 0 means this tap
                // collects.
                map.put("type", detailModel.is_collection == 0 ? "收藏" : "取消收藏");
                MobclickAgent.onEvent(getContext(), "collection", map);
                break;
            case R.id.tv_sub://订阅
                if (StringUtil.isEmpty(SHPUtils.getParame(mContext, "token"))) {
                    CommonUtils.startAct(mContext, LoginActivity.class);
                    return;
                }
                addSub();
                break;
            case R.id.tv_sign_up://报名
                // Sign-up opens only when not yet signed. The result comes back to
                // onActivityResult with request code 999.
                if (detailModel.is_sign == 0) {
                    CommonUtils.startActWithDataForResult(getActivity(), SignUpActivity.class, "id", detailModel, 999);

                }

                break;
            case R.id.rl_dingyue:

                // Copies the publisher fields into a SubscribeModel, so SubscribeDetailActivity
                // gets the current fan count along with the subscribe flag.
                SubscribeModel model = new SubscribeModel();
                model.name = detailModel.publisher_name;
                model.avatar = detailModel.publisher_avatar;
                model.id = detailModel.publisher_id;
                model.fans = detailModel.publisher_fans;

                Intent intent = new Intent(getContext(), SubscribeDetailActivity.class);
                intent.putExtra("isSu", detailModel.is_subscribe);
                intent.putExtra("model", model);
                startActivity(intent);
                break;
        }
    }

    /**
     * Must be called before the view is built, because initView reads the model only once.
     */
    public void setDetailModel(LiveDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    /**
     * 报名返回处理结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled sign-up leaves is_sign as it
        // was.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            signTv.setText("已报名");
            detailModel.is_sign = 1;
        }
    }

    /**
     * Asks the server to toggle the subscription for the publisher with this device's Android ID.
     * The new state is inferred from the response message alone, and the screen updates only
     * through the bus event.
     */
    public void addSub() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                .sendRequest().addSubscribe(detailModel.publisher_id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object object, String msg) {
                mackToastLONG(msg, getContext());
                int isSubscribe;
                // Any message other than the exact subscribed text counts as unsubscribed.
                if ("已订阅".equals(msg)) {
                    isSubscribe = 1;
                } else {
                    isSubscribe = 0;
                }

                RxBus.getInstance().post(new RxLiveBean(2, isSubscribe));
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
        });
    }

    /**
     * flag is +1 or -1 from the bus listener. The count is stored as a string, so it is parsed,
     * shifted and written back; for example, fans "10" with flag 1 becomes "11".
     */
    public void onSubscriptionChanged(int flag) {
        int subCount = Utils.toInt(detailModel.publisher_fans);
        detailModel.publisher_fans = String.valueOf((subCount + flag));
    }

    /**
     * Shows a loading dialog, then asks the server to toggle collection for this item, passing 1,
     * the item id and the Android ID.
     */
    public void addCollect() {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                .sendRequest().addCollect(1, detailModel.id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object object, String msg) {
                mackToastLONG(msg, getContext());
                // Only the two exact messages change the flag. Any other text keeps the previous
                // value, which the star and the bus event then repeat.
                if ("已取消".equals(msg)) {
                    detailModel.is_collection = 0;
                } else if ("已收藏".equals(msg)) {
                    detailModel.is_collection = 1;
                }

                if (detailModel.is_collection == 1) {
                    starIv.setImageResource(R.drawable.icon_collection_s);
                } else {
                    starIv.setImageResource(R.drawable.icon_collection_n);
                }

                RxBus.getInstance().post(new RxLiveBean(1, detailModel.is_collection));

            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // Code 405 also opens LoginActivity, after the base error handling.
                if (code == 405) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the dialog opened at the start of addCollect.
                dismissDialog();
            }
        });
    }
}
