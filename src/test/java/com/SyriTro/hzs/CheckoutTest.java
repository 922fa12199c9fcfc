/*
 * Robolectric tests of course checkout, coupons, payment results, gifts, course orders, VIP
 * membership and live replays, driven by clicks on the app's screens against the server that
 * StandIn.start() returns. PaidAlipay shadows Alipay's PayTask: while paid is false the real payV2
 * runs, and once a test sets it the matching order is marked paid on the server before the shadow
 * answers. Screens the app starts are caught with next and built by hand with Robolectric. Their
 * results are handed back through receiveResult, so the test drives each hop of a flow itself.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean;
import com.SyriTro.hzs.lvy.model.bean.MyCourseOrderBean;
import com.SyriTro.hzs.lvy.model.http.FastJsonUtils;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl;
import com.SyriTro.hzs.lvy.ui.activity.CourseOrderDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.JoinVipAct;
import com.SyriTro.hzs.lvy.ui.activity.KLPayAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCouponAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCourseOrderAct;
import com.SyriTro.hzs.lvy.ui.activity.PaySuccessAct;
import com.SyriTro.hzs.lvy.ui.activity.SendFriendAct;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.activity.BuyVideoActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.PaySuccessActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.RecordActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.VipPayActivity;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, payment results, course orders, gifts, coupons and VIP, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckoutTest.PaidAlipay.class)
public class CheckoutTest {

    /** Alipay taking the money once a test sets paid: it marks the order paid on the stand-in, as Alipay's notice to the backend would, then answers paid. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * Static, so its value would carry over into the next test; setUp sets it back to false
         * before each one.
         */
        static boolean paid;
        /**
         * The PayTask being shadowed, needed to call through to the real payV2.
         */
        @RealObject
        private PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) throws Exception {
            if (!paid) {
                // Not paid: the real SDK method runs with the same arguments. The first test then
                // expects the app's 取消支付 toast.
                return Shadow.directlyOn(real, PayTask.class, "payV2",
                        ReflectionHelpers.ClassParameter.from(String.class, orderInfo), ReflectionHelpers.ClassParameter.from(boolean.class, isShowPayLoading));
            }
            // Both values are cut from the order text by their JSON keys; for example,
            // "out_trade_no":"C1" gives C1.
            String sn = between(orderInfo, "\"out_trade_no\":\"");
            String amount = between(orderInfo, "\"total_amount\":\"");
            markPaid(StandIn.start(), sn, amount);
            Map<String, String> result = new HashMap<>();
            // This single status is the whole answer the shadow gives.
            result.put("resultStatus", "9000");
            return result;
        }

        /** The course, live or VIP order of that number, whose amount must be the order's, marked paid (its coupon used, a VIP order's year granted). */
        private static void markPaid(StandInServer s, String sn, String amount) {
            // Holds the server object's lock while its rows are read and changed.
            synchronized (s) {
                // The order number is looked for in course orders first, then in live orders.
                for (String table : new String[]{"course_orders", "lives_orders"}) {
                    for (com.google.gson.JsonElement e : s.table(table)) {
                        JsonObject o = e.getAsJsonObject();
                        if (!sn.equals(o.get("order_sn").getAsString())) continue;
                        // A course order is checked against its price and a live or VIP order
                        // against total_price, with no tolerance.
                        assertEquals(o.get(table.equals("course_orders") ? "price" : "total_price").getAsDouble(), Double.parseDouble(amount), 0);
                        // A row already out of status 0 is left as it is, so a second payment call
                        // changes nothing.
                        if (o.get("status").getAsInt() != 0) return;
                        o.addProperty("status", 1);
                        // Marked as paid by Alipay; the order detail test later expects 支付宝 from
                        // this value.
                        o.addProperty("pay_type", 2);
                        o.addProperty("pay_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                        // Only an order that carries coupon_id gets its user_tickets row marked.
                        JsonObject coupon = o.has("coupon_id") ? s.find("user_tickets", o.get("coupon_id").getAsString()) : null;
                        if (coupon != null) coupon.addProperty("receive_status", 1);
                        JsonObject user = s.find("users", o.get("user_id").getAsString());
                        // Only a live-table order of order_type 2 grants the year, and only when
                        // its user is found.
                        if (table.equals("lives_orders") && o.get("order_type").getAsInt() == 2 && user != null) {
                            // The year starts from now or from the current end, whichever is
                            // later. With vip_end 0 the new end is now plus 31,536,000 seconds,
                            // while an end still in the future gets the year added on top.
                            long end = Math.max(System.currentTimeMillis() / 1000, user.get("vip_end").getAsLong()) + 365L * 24 * 3600;
                            user.addProperty("is_vip", 1);
                            user.addProperty("vip_end", end);
                            // The end is kept in seconds, so it is multiplied by 1000 for Date.
                            o.addProperty("vip_end_at", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(end * 1000)));
                        }
                        return;
                    }
                }
            }
            // Reached only when no row in either table has the number.
            throw new AssertionError("no order " + sn);
        }

        private static String between(String s, String start) {
            // Starts just past the key and stops at the next quote, so the value itself must not
            // contain a quote.
            int i = s.indexOf(start) + start.length();
            return s.substring(i, s.indexOf('"', i));
        }
    }

    @Before
    public void setUp() {
        StandIn.start();
        PaidAlipay.paid = false;
    }

    @After
    public void tearDown() {
        // Runs main-thread work the test left posted before the next test begins.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void checkoutPricesTheCouponAndStaysUnpaidWithTheStandIns() {
        // User 3 buys course 7, priced at ¥159.00 before any coupon.
        StandIn.loginAs("3");
        KLPayAct pay = pay("7", false);
        assertEquals("¥159.00", text(pay, R.id.tv_bottom_price));
        pay.findViewById(R.id.rl_coupon).performClick();
        // Picking a coupon is a screen started for a result, built here from the intent the
        // checkout sent.
        ShadowActivity.IntentForResult pick = next(pay, MyCouponAct.class);
        MyCouponAct coupons = Robolectric.buildActivity(MyCouponAct.class, pick.intent).setup().get();
        RecyclerView rv = coupons.findViewById(R.id.recyclerView);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 3);
        // Newest first: 满99减20, 满500减100, and an expired one that can't be used.
        assertEquals(View.GONE, row(coupons, rv, 2).findViewById(R.id.tv_use).getVisibility());
        // 159 is below 500, so the 满500减100 coupon is refused.
        row(coupons, rv, 1).findViewById(R.id.tv_use).performClick();
        assertEquals("优惠券不符合满减金额", ShadowToast.getTextOfLatestToast());
        // The 满99减20 coupon fits, and picking it closes the list with a result.
        row(coupons, rv, 0).findViewById(R.id.tv_use).performClick();
        assertTrue(coupons.isFinishing());
        // Hands the coupon screen's result back to checkout, as the system would.
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("满99减20", text(pay, R.id.tv_coupon_price));
        // 159 − 20 = 139.
        assertEquals("¥139.00", text(pay, R.id.tv_bottom_price));

        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // With paid false the real SDK runs and the app shows 取消支付, yet the order already exists
        // on the server.
        StandIn.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = order("3", "7");
        // The saved order keeps the discounted price and stays unpaid.
        assertEquals("139.00", order.get("price").getAsString());
        assertEquals(0, order.get("status").getAsInt());
        pay.findViewById(R.id.rb_wechat).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The app reports no WeChat client, and the order stays unpaid.
        StandIn.await(() -> "没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order("3", "7").get("status").getAsInt());
        // is_buy is read back from the server, not from the screen.
        assertEquals(Integer.valueOf(0), course("7").is_buy());
    }

    @Test
    public void paidCheckoutShowsTheSuccessPageAndTheCourseCountsAsBought() {
        // Set before checkout so that payV2 marks the order paid.
        PaidAlipay.paid = true;
        StandIn.loginAs("3");
        KLPayAct pay = pay("6", false);
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // next skips any other screen started on the way to the success page.
        ShadowActivity.IntentForResult done = next(pay, PaySuccessAct.class);
        PaySuccessAct success = Robolectric.buildActivity(PaySuccessAct.class, done.intent).setup().get();
        assertEquals("¥129.00", text(success, R.id.tv_center_price));
        success.findViewById(R.id.tv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        // Returning the success page's result is what closes checkout.
        shadowOf(pay).receiveResult(done.intent, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        // Course 6 now counts as bought in the detail the server returns.
        assertEquals(Integer.valueOf(1), course("6").is_buy());
    }

    @Test
    public void unpaidOrderIsPaidFromMyOrders() {
        PaidAlipay.paid = true;
        StandIn.loginAs("1");
        MyCourseOrderAct orders = Robolectric.buildActivity(MyCourseOrderAct.class).setup().get();
        RecyclerView rv = orders.findViewById(R.id.recyclerView);
        StandIn.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Found by order number rather than by a fixed row.
        int i = position(orders, rv, "C202001010002");
        assertEquals("待支付", ((TextView) row(orders, rv, i).findViewById(R.id.tv_status)).getText().toString());
        row(orders, rv, i).performClick();
        Intent open = next(orders, CourseOrderDetailAct.class).intent;
        assertEquals("C202001010002", open.getStringExtra("order_sn"));
        CourseOrderDetailAct detail = Robolectric.buildActivity(CourseOrderDetailAct.class, open).setup().get();
        StandIn.await(() -> text(detail, R.id.tv_order_no).length() > 0);
        // An unpaid order shows 未支付 where the price goes and keeps the pay bar visible.
        assertEquals("未支付", text(detail, R.id.tv_final_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_bottom).getVisibility());
        detail.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult done = next(detail, PaySuccessAct.class);
        shadowOf(detail).receiveResult(done.intent, Activity.RESULT_OK, null);
        // The bar hides once the detail shows the order as paid.
        StandIn.await(() -> detail.findViewById(R.id.cl_bottom).getVisibility() == View.GONE);
        assertEquals("¥129.00", text(detail, R.id.tv_final_price));
        // pay_type 2, set by markPaid, shows as 支付宝.
        assertEquals("支付宝", text(detail, R.id.tv_pay_type));
    }

    @Test
    public void giftIsPaidAndSentToAFriendWithAMessage() {
        PaidAlipay.paid = true;
        StandIn.loginAs("3");
        // Course 1, opened as a gift.
        KLPayAct pay = pay("1", true);
        assertEquals("赠送好友", text(pay, R.id.tv_title));
        assertTrue(text(pay, R.id.tv_intro).startsWith("赠送有效期至："));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        shadowOf(pay).receiveResult(next(pay, PaySuccessAct.class).intent, Activity.RESULT_OK, null);
        // After the success page returns, a paid gift goes on to SendFriendAct.
        Intent send = next(pay, SendFriendAct.class).intent;
        JsonObject gift = order("3", "1");
        assertEquals(1, gift.get("is_give").getAsInt());
        assertEquals(1, gift.get("status").getAsInt());
        // The send screen receives the gift order's number.
        assertEquals(gift.get("order_sn").getAsString(), send.getStringExtra("order_sn"));

        SendFriendAct friend = Robolectric.buildActivity(SendFriendAct.class, send).setup().get();
        friend.findViewById(R.id.img_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming an empty message is refused with a toast.
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入赠言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edt_send_content)).setText("送你一门好课");
        d.findViewById(R.id.tv_ok).performClick();
        assertEquals("送你一门好课", text(friend, R.id.tv_sign));
        friend.findViewById(R.id.tv_check_progress).performClick();
        // The progress link opens the order detail with pageType 1.
        assertEquals(1, next(friend, CourseOrderDetailAct.class).intent.getIntExtra("pageType", 0));

        MyCourseOrderAct orders = Robolectric.buildActivity(MyCourseOrderAct.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Fragment 1 of the order pager holds the gifts, and its list is found in that fragment's
        // view.
        RecyclerView gifts = orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.await(() -> gifts.getAdapter().getItemCount() == 1);
        // The single gift shows as 赠送完成.
        assertEquals("赠送完成", ((TextView) row(orders, gifts, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void couponsAreClaimedAndUsedFromTheCourseTab() {
        StandIn.loginAs("1");
        MyCouponAct act = Robolectric.buildActivity(MyCouponAct.class).setup().get();
        RecyclerView mine = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // User 1 starts with one coupon of its own.
        StandIn.await(() -> mine.getAdapter().getItemCount() == 1);
        ((ViewPager) act.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Tab 1 is the coupon centre, with five coupons on offer.
        RecyclerView centre = act.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.await(() -> centre.getAdapter().getItemCount() == 5);
        // The 立减10元 coupon is all claimed; user 1 holds the 8折 one already.
        assertEquals(View.GONE, row(act, centre, 2).findViewById(R.id.tv_get).getVisibility());
        row(act, centre, 1).findViewById(R.id.tv_get).performClick();
        StandIn.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        row(act, centre, 0).findViewById(R.id.tv_get).performClick();
        // Both the toast and a second row in the user's own list must appear.
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && mine.getAdapter().getItemCount() == 2);
        assertEquals("已领31%", text(row(act, centre, 0), R.id.tv_progress));

        act.findViewById(R.id.tv_view_detail).performClick();
        // The detail link shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((ViewPager) act.findViewById(R.id.viewPager)).setCurrentItem(0);
        row(act, mine, 0).findViewById(R.id.tv_use).performClick();
        // Using a course coupon opens LiveMainActivity on tab index 1.
        assertEquals(1, next(act, LiveMainActivity.class).intent.getIntExtra("tabIndex", 0));
    }

    @Test
    public void joiningAsMemberPaysTheVipYearAndListsItsRecord() {
        PaidAlipay.paid = true;
        // A new member of its own, so that no other test sees the VIP year.
        JsonObject user = StandIn.start().find("users", "1").deepCopy();
        // The copy takes user 1's fields but gets its own id and phone, and starts as a
        // non-member.
        user.addProperty("id", "31");
        user.addProperty("phone", "13800000031");
        user.addProperty("is_vip", 0);
        user.addProperty("vip_end", 0);
        // The object added here is the same one asserted on later, so the flag that markPaid sets
        // on that row shows in it.
        StandIn.start().table("users").add(user);
        StandIn.loginAs("31");
        JoinVipAct join = Robolectric.buildActivity(JoinVipAct.class).setup().get();
        join.findViewById(R.id.tv_join).performClick();
        // Joining is refused until the agreement box is ticked.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        join.findViewById(R.id.cb_agreement).performClick();
        join.findViewById(R.id.tv_join).performClick();
        VipInfoActivity info = Robolectric.buildActivity(VipInfoActivity.class, next(join, VipInfoActivity.class).intent).setup().get();
        StandIn.await(() -> "¥365.00".equals(text(info, R.id.tv_price)));
        // The not-a-member panel shows before buying.
        assertEquals(View.VISIBLE, info.findViewById(R.id.lin_vip_no).getVisibility());
        info.findViewById(R.id.rl_buy).performClick();
        ShadowActivity.IntentForResult buy = next(info, VipPayActivity.class);
        VipPayActivity vip = Robolectric.buildActivity(VipPayActivity.class, buy.intent).setup().get();
        ShadowLooper.idleMainLooper();
        vip.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        vip.findViewById(R.id.rl_buy).performClick();
        Intent done = next(vip, PaySuccessActivity.class).intent;
        // Alipay was chosen, and 2 is the payType the success screen receives.
        assertEquals(2, done.getIntExtra("payType", 0));
        assertEquals(1, user.get("is_vip").getAsInt());

        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("¥365.00", text(row(records, rv, 0), R.id.tv_record_price));
        VipInfoActivity again = Robolectric.buildActivity(VipInfoActivity.class).setup().get();
        // A fresh VipInfoActivity shows the member panel once the server's reply reflects the paid
        // year.
        StandIn.await(() -> again.findViewById(R.id.lin_vip_yes).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyingALiveReplayPaysItsOrder() {
        PaidAlipay.paid = true;
        StandIn.loginAs("2");
        // The live detail is built by hand and passed as the "info" extra, with type 1.
        LiveDetailModel live = new LiveDetailModel();
        live.id = "3";
        live.title = "融资第一课";
        live.individual_cost = "19.90";
        live.viewing_time = "48";
        BuyVideoActivity buy = Robolectric.buildActivity(BuyVideoActivity.class,
                new Intent().putExtra("info", live).putExtra("type", 1)).setup().get();
        // The total is the live's individual_cost.
        assertEquals("19.90", text(buy, R.id.tv_total));
        buy.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        buy.findViewById(R.id.tv_buy).performClick();
        // markPaid has already checked 19.90 against the live order's total_price before this
        // screen is reached.
        assertEquals(2, next(buy, PaySuccessActivity.class).intent.getIntExtra("payType", 0));
    }

    @Test
    public void payingNeedsALogin() {
        // No loginAs call here, and the price comes only from the extra.
        VipPayActivity vip = Robolectric.buildActivity(VipPayActivity.class, new Intent().putExtra("price", "365.00")).setup().get();
        ShadowLooper.idleMainLooper();
        vip.findViewById(R.id.rl_buy).performClick();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        VipInfoActivity info = Robolectric.buildActivity(VipInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        info.findViewById(R.id.rl_buy).performClick();
        // Without a login, the buy button starts no screen for a result.
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());
    }

    /** The checkout screen as a course's detail screen opens it: to buy the course, or to give it. */
    private static KLPayAct pay(String id, boolean gift) {
        KnowledgeDetailBean bean = course(id);
        // The extras the checkout reads: the bean, the gift flag, the price from getAlone_price,
        // the course id as link_id, and order_type 2.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KLPayAct.class).putExtra("bean", bean)
                .putExtra("isSendFriend", gift).putExtra("payPrice", bean.getAlone_price()).putExtra("link_id", id).putExtra("order_type", 2);
        return Robolectric.buildActivity(KLPayAct.class, i).setup().get();
    }

    /** The course detail as the caller's course calls get it. */
    private static KnowledgeDetailBean course(String id) {
        // A one-slot array lets the callback, which can only capture effectively final locals,
        // hand the bean out.
        KnowledgeDetailBean[] got = new KnowledgeDetailBean[1];
        new KnowledgeImpl().courseDetail(id, "device").setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                got[0] = FastJsonUtils.getResult(result, KnowledgeDetailBean.class);
            }
        });
        StandIn.await(() -> got[0] != null);
        return got[0];
    }

    /** The newest course order of the user for the course, as the server keeps it. */
    private static JsonObject order(String user, String course) {
        // Keeps the last match, which is the newest as long as rows are appended.
        JsonObject found = null;
        for (com.google.gson.JsonElement e : StandIn.start().table("course_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(o.get("user_id").getAsString()) && course.equals(o.get("link_id").getAsString())) found = o;
        }
        return found;
    }

    /** The next screen the app starts of that class (other starts on the way are passed over). */
    private static ShadowActivity.IntentForResult next(Activity from, Class<? extends Activity> screen) {
        // Each check peeks at the next start. If there is none it keeps waiting, and a match ends
        // the wait. Any other screen is removed so that the one behind it is looked at next.
        StandIn.await(() -> {
            ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
            if (r == null || r.intent.getComponent().getClassName().equals(screen.getName())) return r != null;
            shadowOf(from).getNextStartedActivityForResult();
            return false;
        });
        // Takes the matching start off the queue, so a later call sees what follows it.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /**
     * Returns the adapter position of the order with that number, laying out the rows as it goes,
     * and fails the test if none matches.
     */
    private static int position(Activity act, RecyclerView rv, String orderSn) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            row(act, rv, p);
            // Items are read from the BaseQuickAdapter and cast to MyCourseOrderBean.ListBean, so
            // this only suits course order lists.
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(p);
            if (orderSn.equals(((MyCourseOrderBean.ListBean) item).getOrder_sn())) return p;
        }
        throw new AssertionError("no order " + orderSn);
    }

    /**
     * Lays the whole window out at 1080×20000 pixels so the list binds rows down to the one asked
     * for. findViewHolderForAdapterPosition gives null for a row that is not bound.
     */
    private static View row(Activity act, RecyclerView rv, int position) {
        View root = act.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity act, int id) {
        // Looks under the activity's content view.
        return text(act.findViewById(android.R.id.content), id);
    }

    /**
     * Also used on a single row's view to read a field inside that row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
