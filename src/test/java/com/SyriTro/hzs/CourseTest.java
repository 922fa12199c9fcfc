/*
 * Drives the course screens under Robolectric against the data that StandIn serves, and checks
 * adapters, toasts, dialogs and the next started activity. Each test builds a screen from an
 * Intent and waits with StandIn.await for data that loads asynchronously. It then clicks views and
 * checks what follows. Where login state matters, StandIn.loginAs is called before the screen is
 * built. Rows are clicked only after layout has measured the whole window, so that RecyclerView
 * has bound view holders for the positions the tests ask for.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.ui.activity.KLCommentAct;
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course list, course detail, the purchase gate and comments, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Package prefix of the course activities, used to compare the class names of started
     * activities.
     */
    private static final String ACT = "com.SyriTro.hzs.lvy.ui.activity.";

    @Before
    public void setUp() {
        StandIn.start();
        // Every data source given to a MediaPlayer gets media info with a 200000 ms duration and
        // no preparation delay, so the screens' players can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
    }

    @Test
    public void courseListPagesAndOpensDetailByType() {
        // Opens the main screen on tab 1, the tab whose recyclerView this test pages as the course
        // list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("tabIndex", 1);
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class, i).setup().get();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // The first page holds five courses, and loading more adds two for seven.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 5);
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoLoadMore();
        StandIn.await(() -> rv.getAdapter().getItemCount() == 7);
        // The row's course type chooses the detail screen: row 0 opens the audio detail and row 2
        // the video detail, with the course id "3" passed as the id extra.
        assertEquals(ACT + "KLAudioDetailAct", clickRow(main, rv, 0).getComponent().getClassName());
        Intent video = clickRow(main, rv, 2);
        assertEquals(ACT + "KLVideoDetailAct", video.getComponent().getClassName());
        assertEquals("3", video.getStringExtra("id"));
    }

    @Test
    public void audioDetailShowsOutlineAndCollectToggles() {
        Activity act = detail(KLAudioDetailAct.class, "1");
        // Course 1's header shows its lesson count.
        assertEquals("5讲", text(act, R.id.tv_course_num));
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // Header, two chapters with the first one opened on its three lessons, footer.
        assertEquals(7, rv.getAdapter().getItemCount());
        // With no login the bottom purchase bar shows. For a user who bought the course it is
        // GONE, as checked in boughtOrVipLessonsOpenThePlayer.
        assertEquals(View.VISIBLE, act.findViewById(R.id.cl_bottom).getVisibility());
        act.findViewById(R.id.img_collect).performClick();
        // Collecting without a login starts LoginActivity. Its class name is built from ACT by
        // swapping the package tail.
        assertEquals(ACT.replace("lvy.ui.activity.", "ui.activity.lives.activity.") + "LoginActivity",
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        StandIn.loginAs("1");
        act.findViewById(R.id.img_collect).performClick();
        // The collect request finishes asynchronously, so the toast is awaited. img_collect1 then
        // undoes the collect.
        StandIn.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        act.findViewById(R.id.img_collect1).performClick();
        StandIn.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        act.findViewById(R.id.img_share).performClick();
        // The share dialog is awaited until its tv_sina view exists. Clicking it is expected to
        // end in the share-success toast.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sina) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sina).performClick();
        StandIn.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidUnboughtLessonIsRefusedAndBuyOpensThePurchaseChoice() {
        StandIn.loginAs("1");
        Activity act = detail(KLAudioDetailAct.class, "1");
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // Rows are header 0, chapter 1, then lessons 2 to 4. For user 1, row 3 is a paid, unbought
        // lesson and is refused with a toast.
        clickRow(act, rv, 3);
        assertEquals("此课程为付费内容，请购买后收听", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity pops the queue of started intents, so null means the refused
        // click started nothing.
        assertNull(shadowOf(act).getNextStartedActivity());
        // Row 2, the chapter's first lesson, still opens the audio player for the same user.
        assertEquals(ACT + "AudioPlayingDetailAct", clickRow(act, rv, 2).getComponent().getClassName());
        act.findViewById(R.id.rl_buy).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // The purchase dialog shows course 1's price.
        assertEquals("¥99.00", ((TextView) buy.findViewById(R.id.tv_pay_price)).getText().toString());
        buy.findViewById(R.id.tv_buy_now).performClick();
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(ACT + "KLPayAct", pay.getComponent().getClassName());
        // KLPayAct receives the course id as link_id.
        assertEquals("1", pay.getStringExtra("link_id"));
        act.findViewById(R.id.rl_buy).performClick();
        // Choosing rl_vip in a fresh dialog makes buy-now open VipInfoActivity. Only the class
        // name's suffix is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_vip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        assertTrue(shadowOf(act).getNextStartedActivity().getComponent().getClassName().endsWith(".VipInfoActivity"));
    }

    @Test
    public void boughtOrVipLessonsOpenThePlayer() {
        // User 3 owns course 1, so the purchase bar hides and the paid row 3 opens the player.
        StandIn.loginAs("3");
        Activity bought = detail(KLAudioDetailAct.class, "1");
        assertEquals(View.GONE, bought.findViewById(R.id.cl_bottom).getVisibility());
        assertEquals(ACT + "AudioPlayingDetailAct", clickRow(bought, bought.findViewById(R.id.recyclerView), 3).getComponent().getClassName());
        StandIn.loginAs("2");
        // isvip is saved through SHPUtils before course 7 is built, so the screen reads user 2 as
        // a VIP.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "isvip", "1");
        Activity vip = detail(KLVideoDetailAct.class, "7");
        // 开始学习 checks free or bought only: an unbought paid first lesson with no trial opens nothing.
        vip.findViewById(R.id.lin_start).performClick();
        assertNull(shadowOf(vip).getNextStartedActivity());
        // The VIP user's row 2 of course 7 opens the video player, though lin_start opened
        // nothing.
        assertEquals(ACT + "VideoPlayingDetailAct", clickRow(vip, vip.findViewById(R.id.recyclerView), 2).getComponent().getClassName());
    }

    @Test
    public void videoDetailStartsLearningAndGatesPurchase() {
        StandIn.loginAs("1");
        // For user 1, course 3's 开始学习 opens the video player, and rl_buy shows the purchase
        // dialog.
        Activity act = detail(KLVideoDetailAct.class, "3");
        assertEquals("路演实战训练营", text(act, R.id.tv_course_name));
        act.findViewById(R.id.lin_start).performClick();
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(ACT + "VideoPlayingDetailAct", play.getComponent().getClassName());
        act.findViewById(R.id.rl_buy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Course 4 is free, so rl_buy only toasts.
        Activity free = detail(KLVideoDetailAct.class, "4");
        free.findViewById(R.id.rl_buy).performClick();
        assertEquals("免费课程，无需购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveCourseWithoutLessonsYetShowsItsTitle() {
        // Copies course 5 under id 95 and opens it with isLive true. Only the title block's
        // visibility is checked, once the title text has loaded.
        com.google.gson.JsonObject live = StandIn.start().find("courses", "5").deepCopy();
        live.addProperty("id", "95");
        StandIn.start().table("courses").add(live);
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), KLVideoDetailAct.class).putExtra("id", "95").putExtra("isLive", true);
            Activity act = Robolectric.buildActivity(KLVideoDetailAct.class, i).setup().get();
            StandIn.await(() -> text(act, R.id.tv_title_name).length() > 0);
            assertEquals(View.VISIBLE, act.findViewById(R.id.lin_title).getVisibility());
        } finally {
            // Removing the copy in finally restores the courses table even when an assertion
            // fails.
            StandIn.start().table("courses").remove(live);
        }
    }

    @Test
    public void commentsListPostAndLike() {
        StandIn.loginAs("2");
        // User 2 opens the comments of item 3 with pageType 1, where one comment already exists.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KLCommentAct.class)
                .putExtra("id", "3").putExtra("cover", "").putExtra("pageType", 1);
        KLCommentAct act = Robolectric.buildActivity(KLCommentAct.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1);
        // Sending with an empty field is refused with a toast.
        act.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.edt_comment)).setText("案例讲得透彻");
        act.findViewById(R.id.tv_send).performClick();
        // The new comment makes two rows and sits at position 0, as checked at the next step.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        layout(act, rv);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("案例讲得透彻", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.tv_zan).performClick();
        // The like count updates asynchronously. Layout runs again inside the wait so that row 0
        // is rebound before tv_zan is read.
        StandIn.await(() -> {
            layout(act, rv);
            return "1".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zan)).getText().toString());
        });
    }

    @Test
    public void repliesShowUnderTheirComment() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KLCommentAct.class)
                .putExtra("id", "1").putExtra("cover", "").putExtra("pageType", 1);
        KLCommentAct act = Robolectric.buildActivity(KLCommentAct.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // With no login, the test waits for at least two comments and then for any row whose
        // nested rv_apply adapter holds exactly one reply.
        StandIn.await(() -> rv.getAdapter().getItemCount() >= 2);
        StandIn.await(() -> {
            layout(act, rv);
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                // A nested reply list gets its adapter only when its row is bound, which is why
                // layout runs before each scan.
                RecyclerView replies = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.rv_apply);
                if (replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1) return true;
            }
            return false;
        });
    }

    /** Opens a course detail screen and waits for its data. */
    private static Activity detail(Class<? extends Activity> c, String id) {
        // Used for audio and video details alike. A non-empty tv_title_name is taken as the sign
        // that the course data has arrived.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id);
        Activity act = Robolectric.buildActivity(c, i).setup().get();
        StandIn.await(() -> text(act, R.id.tv_title_name).length() > 0);
        return act;
    }

    /**
     * Returns the intent started by the row's click, or null if the click started none since the
     * last pop.
     */
    private static Intent clickRow(Activity act, RecyclerView rv, int position) {
        layout(act, rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(act).getNextStartedActivity();
    }

    private static void layout(Activity act, RecyclerView rv) {
        View root = act.getWindow().getDecorView();
        // Measures the decor view exactly 1080 by 20000 so RecyclerView lays out every row a test
        // reaches. Without this, findViewHolderForAdapterPosition returns null for unbound
        // positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static String text(Activity act, int id) {
        // Reads the current text of the TextView with the given id.
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
