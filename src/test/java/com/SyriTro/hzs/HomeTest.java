/*
 * Drives the home tab, its advert dialog, the hot-sales ranking and the search screen through
 * Robolectric. What the screens show is compared with the rows in StandInServer's tables.
 * Expectations are computed from the served data, such as section sizes capped at each section's
 * limit and search hits counted by hits, rather than fixed. Pager screens are reached through
 * pageView, which waits for the fragment at a position to have a view. Search history lives in
 * SPUtils and carries from one SearchAct instance to the next within a test.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.ui.activity.HotSellAct;
import com.SyriTro.hzs.lvy.ui.activity.SearchAct;
import com.SyriTro.hzs.lvy.ui.adapter.HotSaleAdapter;
import com.SyriTro.hzs.lvy.utils.SPUtils;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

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

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its advert, hot sales and the searches, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Package prefix of the activities whose started class names these tests compare.
     */
    private static final String LVY = "com.SyriTro.hzs.lvy.ui.activity.";
    /**
     * Set in setUp; read by the tests and by hits.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** Lets the clicks' debouncing end as the app's looper would, so the next test's clicks count. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeTabShowsEverySectionAndOpensItsScreens() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        RecyclerView study = main.findViewById(R.id.rv_study_recommend);
        StandIn.await(() -> study.getAdapter().getItemCount() > 0);
        // Each home section shows at most its limit: four lives, four recommended courses, three
        // projects and four hot products.
        assertEquals(Math.min(4, server.table("lives").size()), count(main, R.id.rv_live));
        assertEquals(Math.min(4, server.table("courses").size()), count(main, R.id.rv_study_recommend));
        assertEquals(Math.min(3, server.table("projects").size()), count(main, R.id.rv_project));
        // The VIP selection shows courses after the first four, up to four. With 7 courses this is
        // max(0, min(4, 3)) = 3; with 3 courses it is max(0, min(4, -1)) = 0.
        assertEquals(Math.max(0, Math.min(4, server.table("courses").size() - 4)), count(main, R.id.rv_vip_selection));
        assertEquals(Math.min(4, server.table("products").size()), count(main, R.id.rv_hot));
        // The home ViewPager holds two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.homeviewpager)).getAdapter().getCount());

        main.findViewById(R.id.tv_live_more).performClick();
        Intent lives = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), lives.getComponent().getClassName());
        // The lives "more" link reopens LiveMainActivity on tab 2. A missing extra reads as the
        // default 0 and fails the check.
        assertEquals(2, lives.getIntExtra("tabIndex", 0));
        // Idles the main looper so the previous click's debouncing ends before the next click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_hotsale_all).performClick();
        assertEquals(LVY + "HotSellAct", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first recommended course is course 1, an audio course.
        Intent course = StandIn.clickRow(main, study, 0);
        assertEquals(LVY + "KLAudioDetailAct", course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));
    }

    @Test
    public void advertPopsUpAndOpensTheCouponCentre() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The advert dialog is awaited until it shows. Clicking its cover opens MyCouponAct on tab
        // 1 and dismisses the dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_cover).performClick();
        Intent coupons = shadowOf(main).getNextStartedActivity();
        assertEquals(LVY + "MyCouponAct", coupons.getComponent().getClassName());
        assertEquals(1, coupons.getIntExtra("tabIndex", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hotSalesPageUntilTheLastPage() {
        // Eight goods for the ranking (copies for this test alone): six on the first page, two more.
        com.google.gson.JsonArray goods = server.table("products");
        List<com.google.gson.JsonElement> extra = new java.util.ArrayList<>();
        // Pads products to eight with copies of the first row, numbered from the current size.
        // With four products it adds hot4 to hot7; with eight or more it adds nothing.
        for (int i = goods.size(); i < 8; i++) {
            com.google.gson.JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            // A distinct id keeps each copy separate, so each row is checked against its own goods
            // through server.find.
            g.addProperty("id", "hot" + i);
            goods.add(g);
            extra.add(g);
        }
        try {
            FragmentActivity act = open(HotSellAct.class, new Intent());
            assertEquals("热销榜", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
            View page = pageView(act, 0);
            RecyclerView rv = page.findViewById(R.id.recyclerView);
            StandIn.await(() -> rv.getAdapter().getItemCount() == 6);
            // Each row reads how many bought its own goods.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < 6; i++) {
                String id = ((HotSaleAdapter) rv.getAdapter()).getItem(i).getId();
                assertEquals("已有" + server.find("products", id).get("sale_num").getAsString() + "人购买",
                        ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.goumai)).getText().toString());
            }
            SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            // The first call starts loading the page with the last two goods.
            assertTrue(refresh.autoLoadMore());
            StandIn.await(() -> rv.getAdapter().getItemCount() == 8);
            // Waits for loading to stop before trying again. The second autoLoadMore then returns
            // false because no more pages load.
            StandIn.await(() -> !refresh.isLoading());
            assertFalse(refresh.autoLoadMore());
            // Without a login a row opens the login screen.
            assertEquals("com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity",
                    StandIn.clickRow(act, rv, 0).getComponent().getClassName());
        } finally {
            // The copies are removed even on failure, leaving the products table as it was.
            for (com.google.gson.JsonElement e : extra) goods.remove(e);
        }
    }

    @Test
    public void searchFiltersEveryTabAndKeepsTheHistory() {
        FragmentActivity act = open(SearchAct.class, new Intent());
        EditText edit = act.findViewById(R.id.edt_search);
        TextView button = act.findViewById(R.id.tv_search);
        // An empty keyword: the button reads 取消, and the keyboard's search only warns.
        assertEquals("取消", button.getText().toString());
        // The keyboard's search with an empty field only toasts, and no history is stored.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.INSTANCE.getSearchContent());

        edit.setText("融资");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        // Each stored keyword is followed by the marker @^&*.
        assertEquals("融资@^&*", SPUtils.INSTANCE.getSearchContent());
        assertEquals(View.GONE, act.findViewById(R.id.rl_record).getVisibility());
        ViewPager pager = act.findViewById(R.id.viewPager);
        // Expected rows per tab, in pager order: courses, projects, lives and products, each
        // matched on the fields listed.
        int[] expected = {hits("courses", "融资", "title", "description", "speaker_name"),
                hits("projects", "融资", "name", "intro"),
                hits("lives", "融资", "title", "info"),
                hits("products", "融资", "name")};
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            // Idling runs the pager's fragment work for the selected tab before pageView looks for
            // it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View page = pageView(act, tab);
            int want = expected[tab];
            // A count of zero means the empty image shows in place of rows.
            StandIn.await(() -> want == 0
                    ? page.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE
                    : ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == want);
        }
        act.finish();

        // The history is kept: a new search screen shows it, a tag searches again, and it clears.
        FragmentActivity again = open(SearchAct.class, new Intent());
        TagFlowLayout tags = again.findViewById(R.id.flowLayout);
        // The one stored keyword gives one tag.
        assertEquals(1, tags.getChildCount());
        again.findViewById(R.id.img_delete_history).performClick();
        // The history clears only after 确定 is clicked in the confirmation dialog.
        StandIn.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.INSTANCE.getSearchContent());
        assertEquals(0, tags.getChildCount());
        // With the field empty the right button closes the screen.
        again.findViewById(R.id.tv_search).performClick();
        // The button reads 取消 again once the field is empty, so clicking it finishes the screen.
        assertTrue(again.isFinishing());
        // A keyword that ends an earlier one leaves the earlier one whole.
        FragmentActivity third = open(SearchAct.class, new Intent());
        for (String key : new String[]{"创业融资", "融资"}) {
            ((EditText) third.findViewById(R.id.edt_search)).setText(key);
            third.findViewById(R.id.tv_search).performClick();
        }
        // The newest keyword comes first. Searching 融资 after 创业融资 prepends it and leaves the
        // longer keyword intact.
        assertEquals("融资@^&*创业融资@^&*", SPUtils.INSTANCE.getSearchContent());
    }

    /** The rows of table with key in one of the fields, as many as the first page holds. */
    private int hits(String table, String key, String... fields) {
        // A row counts once even if several fields contain the key.
        int n = 0;
        for (com.google.gson.JsonElement e : server.table(table)) {
            boolean hit = false;
            for (String f : fields) {
                com.google.gson.JsonElement v = e.getAsJsonObject().get(f);
                // Fields that are absent or JSON null are skipped.
                hit |= v != null && !v.isJsonNull() && v.getAsString().contains(key);
            }
            n += hit ? 1 : 0;
        }
        // Capped at six, e.g. nine matching rows give six.
        return Math.min(n, 6);
    }

    private static int count(Activity act, int id) {
        return ((RecyclerView) act.findViewById(id)).getAdapter().getItemCount();
    }

    private static FragmentActivity open(Class<? extends FragmentActivity> c, Intent intent) {
        // Sets the component on the caller's Intent before building the activity from it.
        intent.setClass(RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The view of the pager's page at position. */
    private static View pageView(FragmentActivity act, int position) {
        ViewPager pager = act.findViewById(R.id.viewPager);
        // Page fragments are created after the pager runs, so this waits until the fragment exists
        // with a view.
        StandIn.await(() -> pageFragment(act, pager, position) != null);
        return pageFragment(act, pager, position).getView();
    }

    private static Fragment pageFragment(FragmentActivity act, ViewPager pager, int position) {
        List<Fragment> fragments = act.getSupportFragmentManager().getFragments();
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" followed by the
        // pager's id and the position.
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        for (Fragment f : fragments) {
            // Requiring a view means the returned fragment's getView is never null.
            if (tag.equals(f.getTag()) && f.getView() != null) return f;
        }
        return null;
    }
}
