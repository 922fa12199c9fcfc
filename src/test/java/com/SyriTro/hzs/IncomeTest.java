/*
 * Exercises the distribution and income screens under Robolectric. setUp starts the server and
 * logs in user "2". Each test then opens an activity through an Intent, hands conditions on its
 * views to StandIn.await while the screen's requests complete, and compares what the views show
 * with rows in the server's tables. Expected money strings are built by money() from the "users"
 * row "2", so they follow the data instead of fixed figures. Some tests change server rows, either
 * by a withdrawal or by added income records, and the test that adds records removes them again in
 * a finally block.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.afinal.StringConstants;
import com.SyriTro.hzs.lvy.service.DownOutSer;
import com.SyriTro.hzs.lvy.ui.activity.IncomeOrderAct;
import com.SyriTro.hzs.lvy.ui.activity.InviteFriendAct;
import com.SyriTro.hzs.lvy.ui.activity.MyCommissionAct;
import com.SyriTro.hzs.lvy.ui.activity.MyFansAct;
import com.SyriTro.hzs.lvy.ui.activity.MyIncomeAct;
import com.SyriTro.hzs.lvy.ui.activity.MyIncomeDetailAct;
import com.SyriTro.hzs.lvy.utils.SPUtils;
import com.SyriTro.hzs.ui.activity.lives.activity.IncomeRecordActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyIncomeActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.TakeMoneyActivity;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The distribution side of the personal centre through its screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Runs before every test. After it, the records-paging test logs in as user "3" and the
     * no-login test blanks the saved token.
     */
    @Before
    public void setUp() {
        // The StandInServer it returns is not kept here; money() and the tests reach it by calling
        // start() again.
        StandIn.start();
        StandIn.loginAs("2");
    }

    /** Lets the clicks' debouncing end, so the next test's clicks count. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup() takes the activity through create, start and resume before returning it. At most one
     * String extra is added, and none when key is null.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (key != null) i.putExtra(key, value);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives 0 while the list has no adapter yet, so a count condition reads false instead of
     * throwing before the screen binds its list.
     */
    private static int count(View root, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(id)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** The list of the pager's page at tab, once that tab is shown. */
    private static View page(Activity a, int pagerId, int tab) {
        ViewPager vp = a.findViewById(pagerId);
        vp.setCurrentItem(tab);
        // Draining the looper lets the tab change and the page's fragment creation run before its
        // view is fetched.
        ShadowLooper.idleMainLooper();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    /**
     * Formats with Locale.ROOT to two decimals so the separator is a dot in any default locale: a
     * stored 300.5 becomes "300.50". The row is read afresh on every call, so values written after
     * a change are seen.
     */
    private static String money(String field) {
        return String.format(Locale.ROOT, "%.2f", StandIn.start().find("users", "2").get(field).getAsDouble());
    }

    /**
     * The looper is drained before the click so work posted by earlier clicks has run. It is
     * drained after the click so whatever this click posts, such as a dialog or toast, exists when
     * the caller checks.
     */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void commissionHubShowsTheFiguresAndOpensItsTiles() {
        // Set before the activity opens; the tv_share_level text asserted below follows from it.
        SPUtils.setDistributionLevel(1);
        MyCommissionAct a = open(MyCommissionAct.class, null, null);
        // Waiting on the fans text first means the other figures are read after the screen has
        // filled in, not from its initial layout text.
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_fans).equals("13人"));
        View root = a.getWindow().getDecorView();
        assertEquals("路演合伙人", text(root, R.id.tv_share_level));
        assertEquals(money("total_income"), text(root, R.id.tv_all_money));
        assertEquals(money("balance"), text(root, R.id.tv_can_take));

        click(root.findViewById(R.id.cl_shouru));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyIncomeAct.class.getName(), next.getComponent().getClassName());
        assertEquals(money("total_income"), next.getStringExtra("totalIncome"));
        // the poster's URL comes with its own reply, after the figures
        StandIn.await(() -> {
            // Each evaluation clicks again, so the condition turns true at the first click made
            // after the poster URL arrived; earlier clicks give an intent without imgUrl.
            click(root.findViewById(R.id.tv_invite));
            Intent invite = shadowOf(a).getNextStartedActivity();
            assertEquals(InviteFriendAct.class.getName(), invite.getComponent().getClassName());
            return invite.getStringExtra("imgUrl") != null;
        });
        // getNextStartedActivity removes the intent it returns, so the one seen inside the wait is
        // gone and a new click is needed.
        click(root.findViewById(R.id.tv_invite));
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("imgUrl").endsWith("/files/invite_D4E5F6.png"));
    }

    @Test
    public void withdrawalChecksTheAmountMovesTheBalanceAndShowsInTheRecords() {
        MyIncomeAct a = open(MyIncomeAct.class, "totalIncome", "300.50");
        View root = a.getWindow().getDecorView();
        String left = money("balance");
        // The withdrawable text is the balance plus the 元 suffix; for example, a balance of 290.5
        // shows "290.50元".
        StandIn.await(() -> text(root, R.id.tv_ketxsr).equals(left + "元"));
        assertEquals("0元", text(root, R.id.tv_daishsr));

        click(root.findViewById(R.id.tv_withdraw));
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.et_input);
        assertEquals(left, input.getText().toString());
        // Each pair is an input and the toast it must raise: empty, below the minimum of 10, and
        // far above the balance.
        String[][] wrong = {{"", "请输入提现金额"}, {"9", "最小提现金额为10元"}, {"100000", "可提现金额不足"}};
        for (String[] w : wrong) {
            input.setText(w[0]);
            click(d.findViewById(R.id.tv_ok));
            assertEquals(w[1], ShadowToast.getTextOfLatestToast());
        }
        input.setText("10");
        click(d.findViewById(R.id.tv_ok));
        // Ten is deducted, so a previous "290.50" gives "280.50元".
        StandIn.await(() -> text(root, R.id.tv_ketxsr).equals(String.format(Locale.ROOT, "%.2f元", Double.parseDouble(left) - 10)));
        assertEquals("申请提现成功，等待审核。您可在“收入明细”中查看审核进度", ShadowToast.getTextOfLatestToast());
        JsonObject user = StandIn.start().find("users", "2");
        // money() re-reads the row, so this compares the stored balance after the request rather
        // than the user object read above.
        assertEquals(String.format(Locale.ROOT, "%.2f", Double.parseDouble(left) - 10), money("balance"));
        assertTrue(user.get("taken").getAsDouble() >= 190);

        // Income records: the pending tab holds the new request, the paid tab the two done ones.
        MyIncomeDetailAct detail = open(MyIncomeDetailAct.class, "totalIncome", "300.50");
        assertEquals("累计收入300.50元", text(detail.getWindow().getDecorView(), R.id.tv_total_income));
        View pending = page(detail, R.id.viewPager, 1);
        StandIn.await(() -> count(pending, R.id.recyclerView) >= 1);
        RecyclerView list = pending.findViewById(R.id.recyclerView);
        // Measuring and laying out makes the RecyclerView create its row views; without it
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("待审核", text(list.getChildAt(0), R.id.tv_status));
        assertEquals("10.00元", text(list.getChildAt(0), R.id.tv_shenqsr));
        View paid = page(detail, R.id.viewPager, 3);
        StandIn.await(() -> count(paid, R.id.recyclerView) == 2);
        View invalid = page(detail, R.id.viewPager, 4);
        // This only waits for the list view to exist. A zero-count condition would already hold
        // before the load, so the looper is drained once more before asserting that there are no
        // rows.
        StandIn.await(() -> invalid.findViewById(R.id.recyclerView) != null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, count(invalid, R.id.recyclerView));

        // The lives client's withdrawal records, by status: "审核中" holds it too.
        TakeMoneyActivity take = open(TakeMoneyActivity.class, null, null);
        View done = page(take, R.id.vp_live, 0);
        StandIn.await(() -> count(done, R.id.recyclerview) == 2);
        View review = page(take, R.id.vp_live, 1);
        StandIn.await(() -> count(review, R.id.recyclerview) >= 1);
    }

    @Test
    public void incomeOrdersFollowTheirTabs() {
        IncomeOrderAct a = open(IncomeOrderAct.class, "totalIncome", "300.50");
        View all = page(a, R.id.viewPager, 0);
        StandIn.await(() -> count(all, R.id.recyclerView) == 3);
        View waiting = page(a, R.id.viewPager, 1);
        StandIn.await(() -> count(waiting, R.id.recyclerView) == 1);
        View done = page(a, R.id.viewPager, 3);
        StandIn.await(() -> count(done, R.id.recyclerView) == 1);
    }

    @Test
    public void fansAreSplitByTypeAndPaged() {
        MyFansAct a = open(MyFansAct.class, null, null);
        View partners = page(a, R.id.viewPager, 0);
        StandIn.await(() -> count(partners, R.id.recyclerView) == 2);
        View users = page(a, R.id.viewPager, 1);
        StandIn.await(() -> count(users, R.id.recyclerView) == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) users.findViewById(R.id.refreshLayout)).autoLoadMore();
        StandIn.await(() -> count(users, R.id.recyclerView) == 11);
    }

    @Test
    public void livesIncomeScreenAndItsRecords() {
        MyIncomeActivity a = open(MyIncomeActivity.class, null, null);
        View root = a.getWindow().getDecorView();
        StandIn.await(() -> text(root, R.id.all_money_tv).equals(money("total_income")));
        click(root.findViewById(R.id.tv_take));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.sure_tv));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.input_et)).setText("100000");
        click(d.findViewById(R.id.sure_tv));
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.input_et)).setText(".");
        click(d.findViewById(R.id.sure_tv));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        click(root.findViewById(R.id.ll_income));
        assertEquals(IncomeRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity only records the intent and nothing is launched, so the records
        // screen is opened directly.
        IncomeRecordActivity records = open(IncomeRecordActivity.class, null, null);
        StandIn.await(() -> count(records.getWindow().getDecorView(), R.id.recyclerview) == 2);
    }

    @Test
    public void incomeRecordsKeepTheirPagesWhenARefreshFails() {
        StandInServer server = StandIn.start();
        JsonArray rows = server.table("income_records");
        JsonArray added = new JsonArray();
        // Adds twenty deep copies of record "3" with ids "x0" to "x19". deepCopy keeps the
        // original row unchanged when the id is replaced.
        for (int i = 0; i < 20; i++) {
            JsonObject r = server.find("income_records", "3").deepCopy();
            r.addProperty("id", "x" + i);
            added.add(r);
        }
        rows.addAll(added);
        try {
            String token = StandIn.loginAs("3");
            View root = open(IncomeRecordActivity.class, null, null).getWindow().getDecorView();
            SmartRefreshLayout layout = root.findViewById(R.id.refresh_layout);
            StandIn.await(() -> count(root, R.id.recyclerview) == 10);
            layout.autoLoadMore();
            // Also waits for loading to end, so the refresh below starts from an idle layout.
            StandIn.await(() -> count(root, R.id.recyclerview) == 20 && !layout.isLoading());
            // The session ends, so the refresh is refused; the next load-more, logged in again,
            // adds the third page after the two shown.
            server.logout(token);
            layout.autoRefresh();
            ShadowLooper.idleMainLooper();
            StandIn.await(() -> !layout.isRefreshing());
            StandIn.loginAs("3");
            layout.autoLoadMore();
            ShadowLooper.idleMainLooper();
            StandIn.await(() -> !layout.isLoading());
            // 21 = 10 + 10 + 1: the two pages kept through the refused refresh plus the single row
            // of the third page.
            assertEquals(21, count(root, R.id.recyclerview));
        } finally {
            // Each copy differs from record "3" by its id, so remove takes out the copy and not
            // the original.
            for (com.google.gson.JsonElement e : added) rows.remove(e);
        }
    }

    @Test
    public void invitePosterIsFetchedSavedAndShared() throws Exception {
        InviteFriendAct a = open(InviteFriendAct.class, null, null);
        View root = a.getWindow().getDecorView();
        // Storage permissions are granted before the download click is tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent service = null;
        // Clicks until a download service has been started or ten wall-clock seconds pass. If time
        // runs out, service stays null and the assertion below throws NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; service == null && System.currentTimeMillis() < end; ) {
            StandIn.await(() -> true);
            click(root.findViewById(R.id.img_download));
            service = shadowOf(a).getNextStartedService();
        }
        assertEquals(DownOutSer.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("fileUrl").endsWith("/files/invite_D4E5F6.png"));
        // Runs the service's create and one start command, with startId 1, on the test thread.
        Robolectric.buildService(DownOutSer.class, service).create().startCommand(0, 1);
        // The saved name is the URL's file name with .jpg appended, placed under CAMERA_PATH.
        File saved = new File(StringConstants.CAMERA_PATH + "invite_D4E5F6.png.jpg");
        StandIn.await(() -> "图片已保存到相册中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        click(root.findViewById(R.id.tv_share));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_sina));
        StandIn.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutLoginTheIncomeScreenAsksForIt() {
        // With an empty saved token, the screen must raise the login toast and leave its total at
        // "0".
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        MyIncomeActivity a = open(MyIncomeActivity.class, null, null);
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.all_money_tv));
    }
}
