/*
 * Shows a personal-center screen built from profile values cached in shared preferences, income
 * totals fetched from the server and a new-message dot, with a row of entries that open other
 * screens. onCreate offsets the title bar, starts the user-info and income requests through
 * addMainSubscription, and subscribes to MessageRemindEvent on the RxBus so the dot follows events
 * posted from anywhere, including this screen's own message click. The user-info callback writes
 * the profile into preferences and then calls initData, which is the only code that fills the
 * avatar, name and member label. onActivityResult reacts to the profile and settings screens, and
 * onDestroy releases the RxBus subscription.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.activity.InviteFriendAct;
import com.SyriTro.hzs.lvy.ui.activity.JoinVipAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCommissionAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCouponAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCourseOrderAct;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectAct;
import com.SyriTro.hzs.lvy.utils.SPUtils;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageRemindEvent;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDistributeBean;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.lives.util.ShareUtil;
import com.SyriTro.hzs.ui.activity.lives.util.StringUtil;
import com.SyriTro.hzs.utils.GlideUtils;
import com.blankj.utilcode.util.BarUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MineActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for dark status-bar icons; initView then pushes the title bar down by the
        // status-bar height so it sits below the bar.
        BarUtils.setStatusBarLightMode(this, true);
        // initView starts getUserInfo, which caches its result in preferences and then shows it
        // again; initData runs right after and shows whatever is already cached.
        initView();
        initData();
        // The loading dialog this opens is closed only by the request's onErr or onCompleted
        // callbacks.
        getDistribute();
        // Events are moved to the main thread because the handler touches a view. Status 1 shows
        // the dot and any other value hides it; the message click below posts 0.
        rxSbscription = RxBus.getInstance().toObserverable(MessageRemindEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageRemindEvent>() {
                    @Override
                    public void call(MessageRemindEvent msg) {
                        if (msg.getStatus() == 1) {
                            newMsgIv.setVisibility(View.VISIBLE);
                        } else {
                            newMsgIv.setVisibility(View.GONE);
                        }
                    }
                });
        tv_title.setText("个人中心");
    }

    /**
     * Sends one Umeng "pageview" event with fixed page name, type and module values after the base
     * tracking runs.
     */
    @Override
    protected void umengTrack() {
        super.umengTrack();
        HashMap<String, String> map = new HashMap<>();
        map.put("pagename", "个人中心");
        map.put("page_type", "内容页");
        map.put("page_modular", "个人中心");
        map.put("page_content_id", "");
        MobclickAgent.onEvent(this, "pageview", map);
    }

    @BindView(com.luck.picture.lib.R.id.rl_title)
    RelativeLayout titleRl;
    @BindView(R.id.iv_head)
    ImageView headIv;
    @BindView(R.id.iv_new_msg)
    ImageView newMsgIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_vip)
    TextView vipTv;
    @BindView(R.id.tv_all_money)
    TextView allMoneyTv;


    @BindView(R.id.tv_can_take)
    TextView canTakeTv;


    @BindView(R.id.tv_take_money)
    TextView takeMoneyTv;

    @BindView(R.id.tv_title)
    TextView tv_title;



    /**
     * The layout params object is changed in place, before the first layout pass, so the new top
     * margin applies without a setLayoutParams call.
     */
    private void initView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        // The global counter gives only the starting state of the dot; later changes arrive
        // through the RxBus subscription made in onCreate.
        if (MyApplication.msgCount > 0) {
            newMsgIv.setVisibility(View.VISIBLE);
        } else {
            newMsgIv.setVisibility(View.GONE);
        }
        getUserInfo();
    }

    /**
     * Reads only from preferences and never calls the network. The avatar is loaded only when a
     * cached URL exists, so the layout's own image stays until one is saved.
     */
    private void initData() {
        if (!StringUtil.isEmpty(SHPUtils.getParame(getApplicationContext(), "head"))) {
            GlideUtils.load(this, SHPUtils.getParame(getApplicationContext(), "head"), headIv);
        }
        nameTv.setText(SHPUtils.getParame(getApplicationContext(), "nickname"));

        // Only the exact string "1" gives the VIP label; null, a missing key or any other value
        // shows the regular-member label.
        String IsVip = SHPUtils.getParame(this, "isvip");
        if (IsVip != null && "1".equals(IsVip)) {
            vipTv.setText("VIP会员");
        } else {
            vipTv.setText("普通会员");
        }
    }

    /**
     * One handler serves all twenty ids, and every id has its own case below. A new Intent is made
     * per click and each case sets its target class.
     */
    @OnClick({R.id.ll_buy_vip, R.id.iv_msg, R.id.ll_my_download, R.id.ll_fee,
            2131297467, R.id.ll_my_order, R.id.ll_my_coupon, R.id.ll_cash_out,
            R.id.ll_my_collection, R.id.rl_info, R.id.tv_share, R.id.ll_my_shouru,
            R.id.ll_setting, R.id.ll_service, R.id.ll_invite, R.id.ll_my_project,
            R.id.ll_my_sub, R.id.ll_my_study, R.id.ll_contract, 2131297511})
    void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case 2131297511://返回
                // The transition override must follow finish() to replace the exit animation; 0
                // means the screen underneath gets no enter animation.
                finish();
                //menu顶部向下动画
                overridePendingTransition(0, R.anim.activity_bottom_out);
                break;

            case R.id.iv_msg://我的消息
                intent.setClass(this, MyMessageActivity.class);
                startActivity(intent);
                // Clearing the global counter and posting status 0 hides the dot here through this
                // activity's own subscription, and in any other subscriber too.
                MyApplication.msgCount = 0;
                RxBus.getInstance().post(new MessageRemindEvent(0));
                break;
            case R.id.ll_my_download://下载管理
                intent.setClass(this, MyDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fee://流量设置
                intent.setClass(this, MyWebviewActivity.class);
                startActivity(intent);
                break;
            case 2131297467://我的地址
                intent.setClass(this, MyAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_info://个人信息
                intent.setClass(this, UserInfoActivity.class);
                // Request code 8881 makes onActivityResult re-read the cached profile when the
                // screen returns RESULT_OK.
                startActivityForResult(intent, 8881);
                break;
            case R.id.tv_share://分享出去
                intent.setClass(this, InviteFriendAct.class);
                startActivity(intent);
                break;
            case R.id.ll_my_order://我的订单
                intent.setClass(this, MyCourseOrderAct.class);
                startActivity(intent);
                break;
            case R.id.ll_cash_out://提现
                intent.setClass(this, MyIncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting://设置
                intent.setClass(this, SettingActivity.class);
                // Request code 1111 makes onActivityResult close this screen as well when settings
                // return RESULT_OK.
                startActivityForResult(intent, 1111);
                break;
            case R.id.ll_buy_vip://开通VIP
                intent.setClass(this, VipInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_collection://我的收藏
                intent.setClass(this, MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_study://我的学习
                intent.setClass(this, MyStudyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_sub://我的预约
                intent.setClass(this, MySubscribeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_shouru://我的收入
                // The level comes from preferences and is refreshed by the getUserInfo callback.
                // Level 0 leads to JoinVipAct, and any other level leads to the commission screen.
                if (SPUtils.getDistributionLevel() == 0) {//不是商家（不是分销员）
                    intent.setClass(this, JoinVipAct.class);

                } else {
                    intent.setClass(this, MyCommissionAct.class);
                }

                startActivity(intent);
                break;
            case R.id.ll_my_coupon://我的优惠券
                intent.setClass(this, MyCouponAct.class);
                startActivity(intent);
                break;
            case R.id.ll_my_project://我的项目
                intent.setClass(this, MyProjectAct.class);
                startActivity(intent);
                break;
            case R.id.ll_invite://邀请好友
                intent.setClass(this, InviteFriendAct.class);
                startActivity(intent);
                break;
            case R.id.ll_service://客户服务
                intent.setClass(this, MyServerActivity.class);
                startActivity(intent);
                break;
            // If the permission is missing, the call is made later from onRequestPermissionsResult
            // using code 888. When the rationale check returns true, the click does nothing. With
            // the permission already granted, the number is dialed at once.
            case R.id.ll_contract://联系客服
                //获取访问电话权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 需要说明理由时不再申请
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        // 申请授权
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    // 已经拥有CALL_PHONE权限，则直接拨打电话
                    call(Intent.ACTION_CALL, "01000000000");
                }//判断是否有权限

                break;
        }
    }

    /**
     * Uses the same exit animation as the back case in onClick, so both ways out look the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //menu底部向下动画
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * Kept so onDestroy can unsubscribe. Otherwise the bus would go on delivering events to the
     * views of a destroyed activity and keep it in memory.
     */
    private Subscription rxSbscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    /**
     * 获取我的收入
     */
    private void getDistribute() {
        // No dialog is opened for getUserInfo, so this dialog covers only the income request.
        showLoadingDialog();
        addMainSubscription(
                HttpUtil.getInstance(MyApplication.instance.getApplicationContext())
                        .sendRequest().myDistribute(AndroidUtils.getAndroidId(getApplicationContext())),
                new HttpResultCall<HttpResult<MyDistributeBean>, MyDistributeBean>() {
                    @Override
                    public void onResponse(MyDistributeBean res, String extra) {
                        // A null result leaves the layout's initial text. The three amounts are
                        // shown exactly as the server sends them, with no formatting.
                        if (res != null) {
                            allMoneyTv.setText(res.getTotal_money());
                            canTakeTv.setText(res.getLeft_money());
                            takeMoneyTv.setText(res.getTake_money());
                        }
                    }

                    @Override
                    public void onErr(String msg, int status) {
                        super.onErr(msg, status);
                        dismissDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissDialog();
                    }
                });
    }

    /**
     * 分享按钮点击
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Looked up in the activity's own layout, not in the dialog that owns the clicked
            // button.
            View line = findViewById(R.id.dl_layout);
            ShareUtil shareUtil = new ShareUtil(MineActivity.this, line,
                    "一起加入路演大侠吧", R.drawable.luyan_logo,
                    "路演大侠Android端App下载链接", SHPUtils.getParame(getApplicationContext(), "shareurl"), 0);
            if (view.getId() == R.id.weichat) {
                shareUtil.ShareOne(SHARE_MEDIA.WEIXIN);

            } else if (view.getId() == R.id.qq) {

                shareUtil.ShareOne(SHARE_MEDIA.QQ);

            } else if (view.getId() == R.id.weibo) {

                shareUtil.ShareOne(SHARE_MEDIA.SINA);

            }

        }
    };

    /**
     * 邀请好友弹出框
     */
    public void getDialogAndShow() {
        // The dialog's content view is the content_cont child of the inflated layout. Only the
        // three share buttons get a listener, and each uses myListener.
        Dialog dia = new Dialog(activity, R.style.MyDialogDelect);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contac = inflater.inflate(R.layout.yaoqing_dialog, null);
        dia.setContentView((LinearLayout) contac.findViewById(R.id.content_cont), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iv_icon = (ImageView) contac.findViewById(R.id.erwema);

        StringUtil.isEmpty(SHPUtils.getParame(getApplicationContext(), "invatation"));
        contac.findViewById(R.id.weichat).setOnClickListener(myListener);

        contac.findViewById(R.id.qq).setOnClickListener(myListener);
        contac.findViewById(R.id.weibo).setOnClickListener(myListener);
        dia.show();
    }

    /**
     * Links the request made in onClick to the result handled in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 888;

    /**
     * An empty grantResults array, which happens when the request is cancelled, counts as a
     * denial. Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE://拨打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 权限被用户同意
                    call(Intent.ACTION_CALL, "4000000000");

                } else {// 权限被用户拒绝
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The number is trimmed and wrapped in a tel: URI. A null or blank number shows a toast and
     * starts nothing. With ACTION_CALL the platform needs CALL_PHONE, so both callers check or
     * request it first.
     */
    private void call(String action, String number_) {
        if (number_ != null && number_.trim().length() > 0) {
            Intent intent = new Intent(action, Uri.parse("tel:" + number_.trim()));
            startActivity(intent);
        } else {
            Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only RESULT_OK results act; cancelled results and unknown request codes do nothing. 8881
     * redraws the profile and 1111 closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8881:
                    initData();
                    break;
                case 1111:
                    finish();
                    break;
            }
        }
    }

    /**
     * 获取我的个人信息
     */
    private void getUserInfo() {
        // The server fields are written to preferences and the screen is redrawn from them. Errors
        // go only to the base handler, and the cached values stay on screen.
        addMainSubscription(
                HttpUtil.getInstance(getApplicationContext())
                        .sendRequest().getUserInfo(AndroidUtils.getAndroidId(MyApplication.instance.getApplicationContext())),
                new HttpResultCall<HttpResult<Risgter>, Risgter>() {
                    @Override
                    public void onResponse(Risgter res, String extra) {
                        // Empty avatar, nickname and invitation values do not overwrite earlier
                        // cached ones. Percent, VIP flag and distribution level are always
                        // overwritten.
                        if (!StringUtil.isEmpty(res.avatar)) {
                            SHPUtils.saveParame(getApplicationContext(), "head", res.avatar);
                        }
                        if (!StringUtil.isEmpty(res.nickname)) {
                            SHPUtils.saveParame(getApplicationContext(), "nickname", res.nickname);
                        }
                        if (!StringUtil.isEmpty(res.invatation)) {
                            SHPUtils.saveParame(getApplicationContext(), "invatation", res.invatation);
                        }
                        SHPUtils.saveParame(getApplicationContext(), "percent", res.percent + "");
                        SHPUtils.saveParame(getApplicationContext(), "isvip", res.is_vip);
                        // Saved before initData runs, so the income entry in onClick routes by the
                        // latest level.
                        SPUtils.setDistributionLevel(res.distribution_level);//设置分销角色
                        // Runs after the saves above, so the screen shows the values just stored.
                        initData();
                    }

                    @Override
                    public void onErr(String msg, int status) {
                        super.onErr(msg, status);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                });
    }

    @Override
    protected int layout() {
        return R.layout.ac_mine;
    }
}
