package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import com.SyriTro.hzs.view.gsy_videoplay.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 往期回顾详情：回放（付费未购买时先购买）、收藏、订阅发布者、活动信息。extra "id"（String）。
 */
public class LiveReviewDetailActivity extends BaseActivity {
    LandLayoutVideo detailPlayer;
    ImageView detailBack;
    TextView tvPersonalnum;
    ImageView shareIcon;
    RelativeLayout rlLive;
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
    TextView huodongJianjie;
    TextView jiangsi;
    TextView hezuoJigou;
    ImageView yichengImg;
    ListViewForScrollView listXiangqing;
    TextView jiadingyue;
    TextView yidingyue;
    TextView tvPv;
    NestedScrollView reviewRoot;
    ScrollWebView wv;

    private String id;
    private LiveDetailModel detailModel;

    @Override
    protected int layout() {
        return R.layout.activity_live_review_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        getDetail();
    }

    private void getDetail() {
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .liveDetail(id, AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<LiveDetailModel>, LiveDetailModel>() {
            @Override
            public void onResponse(LiveDetailModel data, String msg) {
                if (data != null) {
                    detailModel = data;
                    showDetail();
                }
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

    private void showDetail() {
        tvTitle.setText(detailModel.title);
        tvPersonalnum.setText(detailModel.pv + "人");
        tvPv.setText(detailModel.pv + "人观看");
        shoucang.setImageResource(detailModel.is_collection == 1 ? R.drawable.icon_collection_s : R.drawable.icon_collection_n);
        showSubscribe();
        GlideUtils.load(this, detailModel.publisher_avatar, img);
        pubishname.setText(detailModel.publisher_name);
        fans.setText(detailModel.publisher_fans + "个粉丝");
        name.setText(detailModel.title);
        time.setText(detailModel.start_at);
        address.setText(detailModel.address);
        jigou.setText(detailModel.organizer);
        huodongJianjie.setText(detailModel.info);
        jiangsi.setText(detailModel.lecturer);
        hezuoJigou.setText(detailModel.partner);
        GlideUtils.load(this, detailModel.agenda_img, yichengImg);
        listXiangqing.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, detailModel.details));
        wv.loadUrl(detailModel.url_content);
        if (isLocked()) {
            // 付费回放未购买：不播放，按钮去购买
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText("购买回放");
        } else {
            actionBtn.setVisibility(View.GONE);
            detailPlayer.setUp(detailModel.url, true, detailModel.title);
            detailPlayer.startPlayLogic();
        }
    }

    private boolean isLocked() {
        if (detailModel.is_vip == 1) {
            return detailModel.is_buy != 1;
        }
        if (detailModel.is_vip == 2) {
            return !"1".equals(SHPUtils.getParame(this, "isvip"));
        }
        return false;
    }

    private void showSubscribe() {
        jiadingyue.setVisibility(detailModel.is_subscribe == 1 ? View.GONE : View.VISIBLE);
        yidingyue.setVisibility(detailModel.is_subscribe == 1 ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.detail_back) {
            finish();
            return;
        }
        if (detailModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.share_icon:
                LiveShareDialog dialog = new LiveShareDialog(this);
                dialog.setData(this, detailModel.info, detailModel.url_content, detailModel.title);
                dialog.showDialog();
                break;
            case R.id.action_btn:
                if (isLocked()) {
                    Intent intent = new Intent().setClassName(this, "com.SyriTro.hzs.ui.activity.lives.activity.BuyVideoActivity");
                    intent.putExtra("info", detailModel);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.shoucang:
                if (loginFirst()) {
                    collect();
                }
                break;
            case R.id.jiadingyue:
            case R.id.yidingyue:
                if (loginFirst()) {
                    subscribe();
                }
                break;
            case R.id.rl_dingyue:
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
        }
    }

    private boolean loginFirst() {
        if (StringUtil.isEmpty(SHPUtils.getParame(this, "token"))) {
            CommonUtils.startAct(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    private void collect() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .addCollect(1, detailModel.id, AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastSHORT(msg, LiveReviewDetailActivity.this);
                detailModel.is_collection = "已收藏".equals(msg) ? 1 : 0;
                shoucang.setImageResource(detailModel.is_collection == 1 ? R.drawable.icon_collection_s : R.drawable.icon_collection_n);
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                if (code == 405) {
                    CommonUtils.startAct(LiveReviewDetailActivity.this, LoginActivity.class);
                }
            }
        });
    }

    private void subscribe() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest()
                .addSubscribe(detailModel.publisher_id, AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastSHORT(msg, LiveReviewDetailActivity.this);
                detailModel.is_subscribe = "已订阅".equals(msg) ? 1 : 0;
                showSubscribe();
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                if (code == 405) {
                    CommonUtils.startAct(LiveReviewDetailActivity.this, LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
