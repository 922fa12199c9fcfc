/*
 * Shows the annual VIP page. onCreate fills the avatar and nickname from stored preferences, then
 * getData requests the VIP detail. Its response stores infoBean, switches between the active and
 * expired layouts by comparing the end time with now, loads the returned URL and shows the price.
 * The buy button opens VipPayActivity for request code 100, and a RESULT_OK from it is passed back
 * to this page's caller. One reused KLAudioBean is posted on EventBus with code 529 on resume and
 * 530 on pause.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean;
import com.SyriTro.hzs.lvy.utils.SPUtils;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.VipInfoBean;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.utils.DateUtil;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.view.CircleImageView;
import com.SyriTro.hzs.view.ScrollWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VipInfoActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    CircleImageView headIv;
    @BindView(R.id.tv_username)
    TextView userNameTv;
    @BindView(R.id.tv_validity)
    TextView validityTv;
    @BindView(R.id.wv)
    ScrollWebView wv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.iv_intro)
    ImageView ivIntro;
    @BindView(R.id.lin_vip_no)
    LinearLayout  lin_vip_no;
    @BindView(R.id.lin_vip_yes)
    LinearLayout  lin_vip_yes;
    @BindView(R.id.tv_distribution_level)
    TextView tv_distribution_level;
    /**
     * Null until getData's response arrives. onViewClicked reads it for the price handed to
     * VipPayActivity.
     */
    private VipInfoBean infoBean;


    /**
     * Bound views are used right after super.onCreate returns, so binding must be done by then.
     * The right-hand title button is reused to open RecordActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("年费VIP");
        tvRight.setText("购买记录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startAct(VipInfoActivity.this, RecordActivity.class);
            }
        });
        // Avatar and nickname come from values stored under "head" and "nickname", not from the
        // detail request. VipPayActivity.getUserInfo rewrites those keys after a payment.
        GlideUtils.load(this, SHPUtils.getParame(getApplicationContext(), "head"),headIv);
        userNameTv.setText( SHPUtils.getParame(getApplicationContext(),"nickname"));
        getData();
    }

    /**
     * Sends a pageview analytics event with the page name, type and module, and an empty content
     * id.
     */
    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap map = new HashMap();
        map.put("pagename", "年费VIP");//页面名称
        map.put("page_type", "内容页");//页面类型
        map.put("page_modular", "个人中心");//所属模块
        map.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", map);
    }

    @Override
    protected int layout() {
        return R.layout.activity_vip_info;
    }

    /**
     * Wired by VipInfoActivity_ViewBinding to both iv_intro and rl_buy. The view id chooses the
     * branch.
     */
    @OnClick({R.id.iv_intro, R.id.rl_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_intro:
                // Opens XieyiActivity with a fixed description text and type 1.
                Intent intent = new Intent(getApplicationContext(), XieyiActivity.class);
                intent.putExtra("des", "钻石VIP会员可以观看路演大侠APP内所有付费及免费直播及录播项目内容，包含路演兵法、路演英雄、钻石沙龙以及钻石大咖在线直播内容。\n" +
                        "且在购买文创商城商品时享受一定的折扣。");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_buy:
                // Uses infoBean from getData: a tap on buy before the detail request succeeds does
                // nothing.
                if (infoBean == null) break;
                Intent intent2 = new Intent(this, VipPayActivity.class);
                intent2.putExtra("price", infoBean.annual_fee);
                intent2.putExtra("refer", "个人中心");
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent2, 100);
                break;
        }
    }

    /**
     * Requests the VIP detail for this device's Android id. All view updates happen in onResponse.
     */
    private void getData() {
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().vipDetailNew(AndroidUtils.getAndroidId(this)), new HttpResultCall<HttpResult<VipInfoBean>, VipInfoBean>() {
            @Override
            public void onResponse(VipInfoBean result, String msg) {
                infoBean = result;
                long vipDuration = result.vip_end;
                // vip_end is in seconds
                if (vipDuration > (System.currentTimeMillis() / 1000)) {
                    ivIntro.setImageResource(R.drawable.vip_yes);
                    lin_vip_yes.setVisibility(View.VISIBLE);
                    validityTv.setText("有效期："+DateUtil.longToDateTime(vipDuration,"yyyy-MM-dd HH:mm:ss"));
                } else {
                    ivIntro.setImageResource(R.drawable.vip_no);
                    lin_vip_no.setVisibility(View.VISIBLE);
                }
                // Level 1 and level 2 get their own labels; any other value gets the no-permission
                // text. The level is read a second time on the else-if.
                if (SPUtils.getDistributionLevel() == 1) {
                    tv_distribution_level.setText("路演合伙人");
                } else if (SPUtils.getDistributionLevel() == 2) {
                    tv_distribution_level.setText("大侠合伙人");
                } else {
                    tv_distribution_level.setText("暂无分销权限");
                }
                wv.loadUrl(result.url);
                priceTv.setText("¥" + result.annual_fee);

            }

            // Errors and completion fall through to HttpResultCall's default handling. On error,
            // infoBean stays null and buying stays disabled.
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

    /**
     * Only request 100 with RESULT_OK closes this page. It returns RESULT_OK and its own launching
     * intent as the data. A cancelled payment leaves the page open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Posts the shared event with code 530. onResume posts the same object with 529.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (myEvent == null) {
            myEvent = new KLAudioBean();
        }
        myEvent.setCode(530);
        EventBus.getDefault().post(myEvent);
    }
    /**
     * Created lazily by whichever of onPause or onResume runs first. The same instance is posted
     * each time with its code overwritten, so a subscriber that keeps the reference sees later
     * changes.
     */
    private KLAudioBean myEvent;
    @Override
    protected void onResume() {
        super.onResume();
        if (myEvent == null) {
            myEvent = new KLAudioBean();
        }
        myEvent.setCode(529);
        EventBus.getDefault().post(myEvent);
    }
}
