/*
 * Robolectric tests of the app's news readers: the Zhihu home, headlines, NBA, WeChat, Douban and
 * gank lists on MainActivity's tabs, plus their article, theme, comment and movie screens, all fed
 * by the StandIn server. list() picks a main tab and a pager page, lays the window out and waits
 * for a minimum number of rows. more() keeps scrolling to the end until load-more has added enough
 * data. open() fires the adapter's item-click listener directly and returns the intent it started,
 * and start() checks that intent's target before launching it. The opened screens load
 * asynchronously, so their text is awaited.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.bean.zhihu.ZhihuDaily;
import com.SyriTro.hzs.ui.activity.douban.MovieTopDetailActivity;
import com.SyriTro.hzs.ui.activity.main.MainActivity;
import com.SyriTro.hzs.ui.activity.topnews.NBAActivity;
import com.SyriTro.hzs.ui.activity.topnews.TopNewsActivity;
import com.SyriTro.hzs.ui.activity.zhihu.HomeAdjustmentListActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhiHuCommentActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhiHuDetailActivity;
import com.SyriTro.hzs.ui.activity.zhihu.ZhihuThemeActivity;
import com.SyriTro.hzs.ui.fragment.TabsFragment;
import com.SyriTro.hzs.ui.fragment.home.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Kept for the whole test so that several list() calls reuse one MainActivity and its tabs.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** The list page at index of the main screen's tab, after it has loaded. */
    private RecyclerView list(int tab, int page, int rows) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(tab).performClick();
        ViewPager vp = ((TabsFragment) main.getCurrentFragment()).getViewPager();
        vp.setCurrentItem(page);
        // The pager creates and shows its page fragments only after measure and layout, and their
        // lists only then bind rows.
        layout(main);
        // Fetches the fragment that the pager's adapter holds for that page, whose view contains
        // the list.
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, page);
        RecyclerView rv = f.getView().findViewById(R.id.rv_news);
        // At least rows, not exactly, so lists that already hold more still pass.
        StandIn.await(() -> rv.getAdapter().getItemCount() >= rows);
        return rv;
    }

    /** Scrolls to the end, where the next page is asked for. */
    private void more(Activity a, RecyclerView rv, int rows) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Each poll scrolls to the last item and lays out again, which is what makes the adapter
        // ask for its next page; it stops once enough data has arrived.
        StandIn.await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout(a);
            // getData counts only data rows, whereas the adapter's item count can include extra
            // views such as a load-more footer.
            return adapter.getData().size() >= rows;
        });
    }

    private static void layout(Activity a) {
        View v = a.getWindow().getDecorView();
        // A fixed 480 by 800 window, so every test lays out at the same size.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Taps the row and returns the screen it starts. */
    private Intent open(Activity a, RecyclerView rv, int row) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Calling the listener directly works without any laid-out child views; row is the adapter
        // position of the item.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, row);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Failing here names the screen that was expected when a tap opened a different one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitText(Activity a, int id, String text) {
        // Matches on containment, since the loaded text may surround the expected phrase.
        StandIn.await(() -> text(a, id).contains(text));
    }

    @Test
    public void zhihuHomeListsTodayThenEarlierDaysAndOpensATheme() {
        // The Zhihu list shows today's stories (at least 2), and scrolling adds earlier days until
        // there are 5.
        RecyclerView rv = list(0, 0, 2);
        more(main, rv, 5);
        assertEquals("地铁为什么总在隧道里停一下", ((ZhihuDaily.Story) ((BaseQuickAdapter) rv.getAdapter()).getItem(4)).title);
        LinearLayout themes = main.findViewById(R.id.ll_themes);
        // The theme strip fills in asynchronously; its first entry opens ZhihuThemeActivity for
        // that theme.
        StandIn.await(() -> themes.getChildCount() == 2);
        themes.getChildAt(0).performClick();
        ZhihuThemeActivity theme = start(ZhihuThemeActivity.class, shadowOf(main).getNextStartedActivity());
        awaitText(theme, R.id.tv_title, "电影日报");
        StandIn.await(() -> ((RecyclerView) theme.findViewById(R.id.rcv_activity)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void zhihuStoryShowsItsCountsAndItsLongAndShortComments() {
        RecyclerView rv = list(0, 0, 2);
        ZhiHuDetailActivity detail = start(ZhiHuDetailActivity.class, open(main, rv, 0));
        // The like count and the comment count (3) come from the story's extra data, loaded after
        // the body.
        awaitText(detail, R.id.tv_detail_bottom_like, "101");
        assertEquals("3", text(detail, R.id.tv_detail_bottom_comment));
        detail.findViewById(R.id.tv_detail_bottom_comment).performClick();
        ZhiHuCommentActivity comments = start(ZhiHuCommentActivity.class, shadowOf(detail).getNextStartedActivity());
        layout(comments);
        ViewPager vp = comments.findViewById(R.id.vp_zhihu_comment);
        // Page 1 holds the short comments; page i lists i + 1 comments, 1 long and 2 short, which
        // adds up to the 3 shown on the story.
        assertEquals("短评(2)", vp.getAdapter().getPageTitle(1));
        for (int i = 0; i < 2; i++) {
            RecyclerView c = ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView().findViewById(R.id.rv_news);
            StandIn.await(() -> c.getAdapter().getItemCount() > 0);
            assertEquals(i + 1, c.getAdapter().getItemCount());
        }
    }

    @Test
    public void homeTabsFollowTheAdjustedOrder() {
        HomeAdjustmentListActivity adjust = Robolectric.buildActivity(HomeAdjustmentListActivity.class).setup().get();
        layout(adjust);
        RecyclerView rv = adjust.findViewById(R.id.rv_adjustment);
        // Moving the row at position 2 up swaps it with position 1: the tabs zhihu, topnews,
        // douban_latest, douban_top become the order asserted next.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_up).performClick();
        assertEquals(Arrays.asList("zhihu", "douban_latest", "topnews", "douban_top"), HomeFragment.order(adjust));
        // A newly built MainActivity picks up the adjusted order, so its page 1 is now the
        // in-theatres tab.
        ViewPager vp = ((TabsFragment) Robolectric.buildActivity(MainActivity.class).setup().get().getCurrentFragment()).getViewPager();
        assertEquals("正在热映", vp.getAdapter().getPageTitle(1));
    }

    @Test
    public void headlinesOpenAnArticle() {
        // In the default order, page 1 of the first tab is headlines, with at least 4 rows.
        RecyclerView rv = list(0, 1, 4);
        TopNewsActivity article = start(TopNewsActivity.class, open(main, rv, 0));
        awaitText(article, R.id.ht_news_content, "早高峰运力提升三成");
        assertEquals("城市新地铁线路今日开通", text(article, R.id.tv_title));
    }

    @Test
    public void anUnknownArticleSaysItFailed() {
        // The unknown id X404 has no article, so the screen ends on the failure toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopNewsActivity.class).putExtra(TopNewsActivity.ID, "X404");
        Robolectric.buildActivity(TopNewsActivity.class, intent).setup();
        StandIn.await(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nbaOpensAnArticle() {
        // The second tab's page 1 is NBA; row 1 opens its article.
        RecyclerView rv = list(1, 1, 3);
        NBAActivity article = start(NBAActivity.class, open(main, rv, 1));
        awaitText(article, R.id.ht_news_content, "塔图姆砍下四十分");
    }

    @Test
    public void offlineTheArticleIsNotAskedFor() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state; the screen checks it before requesting
        // anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NBAActivity.class).putExtra(NBAActivity.ID, "N001");
        NBAActivity article = Robolectric.buildActivity(NBAActivity.class, intent).setup().get();
        // The toast is shown synchronously during setup, so no await is needed, and the article
        // view stays empty.
        assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(article, R.id.ht_news_content));
    }

    @Test
    public void weChatArticleOpensItsPage() {
        RecyclerView rv = list(1, 0, 5);
        // A WeChat row does not open an in-app screen: it starts an ACTION_VIEW intent carrying
        // the article URL.
        Intent intent = open(main, rv, 2);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://mp.weixin.qq.com/s/article3", intent.getDataString());
    }

    @Test
    public void doubanInTheatresTop250PagedAndAMovie() {
        // Page 2 of the first tab lists exactly 3 movies in theatres.
        assertEquals(3, list(0, 2, 3).getAdapter().getItemCount());
        RecyclerView top = list(0, 3, 10);
        more(main, top, 12);
        // After 12 data rows arrive, the item count of 13 includes one extra view; child views
        // must also exist before row 11 is opened.
        StandIn.await(() -> top.getAdapter().getItemCount() == 13 && top.getChildCount() > 0);
        MovieTopDetailActivity movie = start(MovieTopDetailActivity.class, open(main, top, 11));
        awaitText(movie, R.id.tv_title, "海上钢琴师");
        assertTrue(text(movie, R.id.tv_movie_info).contains("评分 8.6"));
    }

    @Test
    public void gankAndroidArticlesPage() {
        // The third tab's gank list starts with at least 10 articles and pages on to 13; row 12
        // opens its URL.
        RecyclerView rv = list(2, 0, 10);
        more(main, rv, 13);
        assertEquals("https://gank.example/post/13", open(main, rv, 12).getDataString());
    }
}
