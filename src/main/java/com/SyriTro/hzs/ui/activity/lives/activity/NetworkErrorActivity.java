/*
 * Shows a no-network screen with a red title bar, offering help and retry actions. While it exists
 * it holds an application-wide error flag: the flag is set to true in onCreate and back to false
 * in onDestroy. On retry it checks connectivity at tap time. If connected, it either relaunches
 * the screen named in the incoming "component" extra or returns RESULT_OK to its caller, then
 * closes. If offline, it stays open and shows a toast. The help action opens the help centre
 * instead.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 网络错误 页面
 */
public class NetworkErrorActivity extends BaseActivity {

    /**
     * These three title-bar views are assigned by NetworkErrorActivity_ViewBinding and nulled by
     * its unbind, so initTitle must run only while they are bound.
     */
    @BindView(R.id.top_root)
    RelativeLayout topRl;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    @Override
    protected int layout() {
        return R.layout.ac_network_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the reset in onDestroy, so the shared flag is true exactly for this screen's
        // lifetime.
        MyApplication.instance.setErrorShow(true);
        initTitle();
        // Runs after initTitle, so the title text takes the white colour set there.
        setTitle("路演大侠");
    }

    @Override
    protected void umengTrack() {
        super.umengTrack();
        // Page-view analytics event with fixed attributes; the content id is left empty because
        // this page shows no content item.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("pagename", "无网络页");
        stringStringHashMap.put("page_type", "内容页");
        stringStringHashMap.put("page_modular", "个人中心");
        stringStringHashMap.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", stringStringHashMap);
    }

    /**
     * Recolours the shared title bar: red background, the back icon, white title text and a red
     * status bar, all set together so they match.
     */
    private void initTitle() {
        topRl.setBackgroundResource(R.color.red);
        backIv.setImageResource(R.drawable.icon_top_back);
        titleTv.setTextColor(Color.WHITE);
        setStatusBar(R.color.red, false, R.color.colorWhite);
    }

    @OnClick({R.id.tv_help, R.id.tv_retry})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_help:
                CommonUtils.startAct(this, HelpCenterActivity.class);
                break;
            case R.id.tv_retry:
                // Connectivity is checked only at tap time; when offline, the screen stays open
                // and the user can tap again.
                if (NetworkUtils.isConnected()) {
                    // The incoming intent is reused, so every extra it carried, including
                    // "component", is passed on to the relaunched screen.
                    Intent intent = getIntent();
                    // The extra holds a fully qualified class name; if it is null or empty,
                    // nothing is relaunched and the caller just receives RESULT_OK.
                    String component = intent.getStringExtra("component");
                    if (!TextUtils.isEmpty(component)) {
                        try {
                            // The class is resolved by name via reflection, which is why
                            // ClassNotFoundException has to be caught here.
                            intent.setClass(this, Class.forName(component));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK);
                    }
                    // Both connected branches close this screen, so it does not remain on the back
                    // stack after a successful retry.
                    finish();
                } else {
                    mackToastSHORT("无法获取网络，请稍后重试", this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag raised in onCreate.
        MyApplication.instance.setErrorShow(false);
    }
}
