/*
 * Exercises the live-streaming screens under Robolectric against rows held by a StandInServer. It
 * covers the live tab's pager pages, a live room with its intro, interaction and recommended tabs,
 * the hot and replay pages, sign-up, a publisher page and a login gate. setUp blanks the saved
 * token, so tests start logged out and log in with StandIn.loginAs when they need a user. Expected
 * counts are computed from the server's tables with count(), so they follow the data. Pager pages
 * are found by the tag that FragmentPagerAdapter gives them, searching the activity's fragments
 * and one level of their children, and are returned only once they have a view.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveReviewDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveTrailerDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SignUpActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Set in setUp from StandIn.start(); count() and the tests read its tables.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
    }

    @After
    public void tearDown() {
        // Drains work posted by the test's clicks before the next test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void liveTabListsRecommendedLivingAndAllChannels() {
        LiveMainActivity main = liveTab();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The live tab's pager holds five pages: recommended, living, channels, hot and replay, at
        // indices 0 to 4.
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView rec = page(main, pager, 0).findViewById(R.id.rv_zhibtj);
        // The recommended list shows lives whose status is below 2; the living page shows those
        // with status 1.
        StandIn.await(() -> rec.getAdapter().getItemCount() == count("lives", l -> status(l) < 2));
        // Selecting the page first makes the pager create its fragment, which pageFragment then
        // waits for.
        pager.setCurrentItem(1);
        RecyclerView living = page(main, pager, 1).findViewById(R.id.recyclerView);
        StandIn.await(() -> living.getAdapter().getItemCount() == count("lives", l -> status(l) == 1));
        pager.setCurrentItem(2);
        RecyclerView channels = page(main, pager, 2).findViewById(R.id.recyclerview);
        StandIn.await(() -> channels.getAdapter().getItemCount() == server.table("publishers").size());
        // Row 1 opens the page of the publisher with id "2", passed as a serializable
        // SubscribeModel.
        Intent publisher = StandIn.clickRow(main, channels, 1);
        assertEquals(SubscribeDetailActivity.class.getName(), publisher.getComponent().getClassName());
        assertEquals("2", ((SubscribeModel) publisher.getSerializableExtra("model")).id);
    }

    @Test
    public void liveRoomPlaysAFreeLiveWithItsTabs() {
        StandIn.loginAs("2");
        // Live "2" is free, so the player shows and the empty placeholder is hidden.
        LiveDetailActivity room = room("2");
        assertEquals(View.VISIBLE, room.findViewById(R.id.detail_player).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.empty_player).getVisibility());
        ViewPager tabs = room.findViewById(R.id.vp_live);
        assertEquals(3, tabs.getAdapter().getCount());
        View intro = page(room, tabs, 0);
        assertEquals("医疗健康专场", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("杭州路演中心", ((TextView) intro.findViewById(R.id.tv_channel)).getText().toString());
        // the recommended tab holds the publisher's other lives
        tabs.setCurrentItem(2);
        RecyclerView rec = page(room, tabs, 2).findViewById(R.id.recyclerview);
        // The room's own live is one of publisher "1"'s lives and is left out of the list, hence
        // the minus one.
        assertEquals(count("lives", l -> "1".equals(str(l, "publisher_id"))) - 1, rec.getAdapter().getItemCount());
    }

    @Test
    public void interactionTabReadsAndSendsComments() {
        StandIn.loginAs("2");
        LiveDetailActivity room = room("2");
        ViewPager tabs = room.findViewById(R.id.vp_live);
        tabs.setCurrentItem(1);
        View tab = page(room, tabs, 1);
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        // Only top-level comments of live "2", those with parent "0", appear as rows.
        int before = count("live_comments", r -> "2".equals(str(r, "live_id")) && "0".equals(str(r, "parent")));
        StandIn.await(() -> list.getAdapter().getItemCount() == before);
        tab.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Drained so the work posted by the empty-send click has run before the second click.
        ShadowLooper.idleMainLooper();
        ((EditText) tab.findViewById(R.id.inputEt)).setText("路演很精彩");
        tab.findViewById(R.id.tv_send).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("", ((EditText) tab.findViewById(R.id.inputEt)).getText().toString());
    }

    @Test
    public void paidLiveShowsThePayOverlayUntilBought() {
        StandIn.loginAs("3");
        // Live "3" is paid and user "3" has not bought it, so the pay overlay shows in place of
        // the player.
        LiveDetailActivity room = room("3");
        assertEquals(View.GONE, room.findViewById(R.id.detail_player).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.empty_player).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rela_pay).getVisibility());
        room.findViewById(R.id.bt_buy_this).performClick();
        Intent buy = shadowOf(room).getNextStartedActivity();
        assertEquals("com.SyriTro.hzs.ui.activity.lives.activity.BuyVideoActivity", buy.getComponent().getClassName());
        // The buy screen receives the room's live model as the "info" extra.
        assertEquals("3", ((LiveDetailModel) buy.getSerializableExtra("info")).id);
    }

    @Test
    public void hotPageShowsSlidesAndEachChannelsLives() {
        StandIn.loginAs("2");
        LiveMainActivity main = liveTab();
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(3);
        Fragment hot = pageFragment(main, pager, 3);
        View view = hot.getView();
        // Waits for the channel pager to get its adapter before its page count is read.
        StandIn.await(() -> ((ViewPager) view.findViewById(R.id.vp_live)).getAdapter() != null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.slider_view).getVisibility());
        // The first slider's title must be a content description somewhere under vp_looper.
        assertTrue(described(view.findViewById(R.id.vp_looper), str(server.table("live_sliders").get(0).getAsJsonObject(), "title")));
        // "全部" first, then one tab per channel; a tab shows that channel's lives
        assertEquals(server.table("publishers").size() + 1, ((ViewPager) view.findViewById(R.id.vp_live)).getAdapter().getCount());
        assertTrue(StandIn.clickText(view.findViewById(R.id.magic_indicator), "创业课堂"));
        AtomicReference<RecyclerView> lives = new AtomicReference<>();
        StandIn.await(() -> {
            // Child fragments are scanned again on each evaluation because the channel page may
            // not exist or have a view yet; the one whose channelId argument is 2 supplies the
            // list.
            for (Fragment f : hot.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getArguments().getInt("channelId") == 2) lives.set(f.getView().findViewById(R.id.recyclerview));
            }
            return lives.get() != null && lives.get().getAdapter().getItemCount() == count("lives", l -> "2".equals(str(l, "publisher_id")));
        });
        // the channel's trailer opens the live room counting down
        int trailer = lives.get().getAdapter().getItemCount() - 1;
        Intent room = StandIn.clickRow(main, lives.get(), trailer);
        assertEquals(LiveDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("4", room.getStringExtra("id"));
        LiveDetailActivity trailerRoom = room("4");
        assertEquals(View.VISIBLE, trailerRoom.findViewById(R.id.rl_countdown).getVisibility());
        assertEquals(View.GONE, trailerRoom.findViewById(R.id.rl_live).getVisibility());
    }

    @Test
    public void replayPageOpensReplaysAndTrailersWhichSignUp() {
        StandIn.loginAs("2");
        LiveMainActivity main = liveTab();
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(4);
        RecyclerView list = page(main, pager, 4).findViewById(R.id.recycle);
        // The replay page lists every live in the table.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == server.table("lives").size());
        Intent replay = StandIn.clickRow(main, list, 0);
        assertEquals(LiveReviewDetailActivity.class.getName(), replay.getComponent().getClassName());
        // The returned intent is built into the activity here, since a started activity is only
        // recorded under Robolectric.
        LiveReviewDetailActivity review = Robolectric.buildActivity(LiveReviewDetailActivity.class, replay).setup().get();
        StandIn.await(() -> "新能源项目路演".equals(((TextView) review.findViewById(R.id.tv_title)).getText().toString()));
        // Drains the review screen's posted work before going back to the list.
        ShadowLooper.idleMainLooper();

        Intent trailer = StandIn.clickRow(main, list, 3);
        assertEquals(LiveTrailerDetailActivity.class.getName(), trailer.getComponent().getClassName());
        LiveTrailerDetailActivity detail = Robolectric.buildActivity(LiveTrailerDetailActivity.class, trailer).setup().get();
        StandIn.await(() -> "报名".equals(((TextView) detail.findViewById(R.id.baoming)).getText().toString()));
        detail.findViewById(R.id.baoming).performClick();
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());

        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        form.findViewById(R.id.tv_submit).performClick();
        // The form must finish with RESULT_OK, and exactly one sign-up row for live "4" and user
        // "2" must exist afterwards.
        StandIn.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(1, count("live_signups", r -> "4".equals(str(r, "live_id")) && "2".equals(str(r, "user_id"))));
    }

    @Test
    public void publisherPageListsItsLivesAndSubscribes() {
        StandIn.loginAs("3");
        // The model is built by hand, with only the id and name this test gives the page.
        SubscribeModel model = new SubscribeModel();
        model.id = "2";
        model.name = "创投学院";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeDetailActivity.class).putExtra("model", model);
        SubscribeDetailActivity page = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        StandIn.await(() -> list.getAdapter().getItemCount() == count("lives", l -> "2".equals(str(l, "publisher_id"))));
        TextView sub = page.findViewById(R.id.tv_sub);
        // The button first reads "+ 订阅" for user "3", who has no subscription to publisher "2".
        // After the click it must read "已订阅", and exactly one subscription row must exist.
        StandIn.await(() -> "+ 订阅".equals(sub.getText().toString()));
        sub.performClick();
        StandIn.await(() -> "已订阅".equals(sub.getText().toString()));
        assertEquals(1, count("subscriptions", r -> "3".equals(str(r, "user_id")) && "2".equals(str(r, "publisher_id"))));
        assertEquals(LiveDetailActivity.class.getName(), StandIn.clickRow(page, list, 0).getComponent().getClassName());
    }

    @Test
    public void collectingALiveNeedsALogin() {
        // No user is logged in, since setUp blanked the token, so the star sends the user to
        // LoginActivity.
        LiveDetailActivity room = room("1");
        View intro = page(room, room.findViewById(R.id.vp_live), 0);
        intro.findViewById(R.id.iv_star).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static LiveDetailActivity room(String id) {
        // Opens the live room for the id extra and returns once its tab pager has an adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", id);
        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        ViewPager tabs = room.findViewById(R.id.vp_live);
        StandIn.await(() -> tabs.getAdapter() != null);
        return room;
    }

    /**
     * Counts the rows of a table that match which. It holds the server's monitor while iterating,
     * so the walk does not interleave with code that locks the same object.
     */
    private int count(String table, java.util.function.Predicate<com.google.gson.JsonObject> which) {
        int n = 0;
        synchronized (server) {
            for (JsonElement e : server.table(table)) if (which.test(e.getAsJsonObject())) n++;
        }
        return n;
    }

    private static int status(com.google.gson.JsonObject l) {
        return l.get("status").getAsInt();
    }

    private static String str(com.google.gson.JsonObject o, String key) {
        // Absent keys read as "", so predicates can compare with equals without null checks.
        // Present values are read as strings, so a numeric 2 also gives "2".
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The launcher on the live tab. */
    private static LiveMainActivity liveTab() {
        // tabIndex 2 selects the live tab, the same index LiveMainActivityTest clicks to reach
        // LiveFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("tabIndex", 2);
        return Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
    }

    /** Whether a view under root has description as its content description. */
    private static boolean described(View root, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions rather than displayed
        // text.
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }

    /** The view of the pager's page at position, once its fragment has one. */
    private static View page(FragmentActivity act, ViewPager pager, int position) {
        return pageFragment(act, pager, position).getView();
    }

    /** The fragment of the pager's page at position, once it has a view. */
    private static Fragment pageFragment(FragmentActivity act, ViewPager pager, int position) {
        // An AtomicReference carries the match out of the lambda, whose captured locals must be
        // effectively final.
        AtomicReference<Fragment> page = new AtomicReference<>();
        StandIn.await(() -> {
            for (Fragment host : act.getSupportFragmentManager().getFragments()) {
                for (Fragment f : with(host)) {
                    // FragmentPagerAdapter tags each page "android:switcher:<pager
                    // id>:<position>", so the tag finds the page without knowing its fragment
                    // class. Pages nested in a host fragment are found through with(), and if
                    // several match, the last one scanned is kept.
                    if (("android:switcher:" + pager.getId() + ":" + position).equals(f.getTag()) && f.getView() != null) {
                        page.set(f);
                    }
                }
            }
            return page.get() != null;
        });
        return page.get();
    }

    /**
     * Returns the host plus its direct children, read only when the host has a view; deeper levels
     * are not searched.
     */
    private static java.util.List<Fragment> with(Fragment host) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        all.add(host);
        if (host.getView() != null) all.addAll(host.getChildFragmentManager().getFragments());
        return all;
    }
}
