/*
 * Robolectric tests that send push messages by POSTing to the StandIn server's /api/push/send and
 * then check what the app made of them. The checks cover the local DBHelper store, the static
 * MyApplication.msgCount, posted notifications, and the message-centre, news and detail screens.
 * Further tests cover the collection, login-prompt and top-news screens, which load asynchronously
 * from the server's tables and are polled with StandIn.await. setUp starts the server, logs in
 * user "2" and clears DBHelper's singleton, and tearDown drains the main looper. RecyclerViews are
 * measured and laid out before any child is clicked, because an unlaid-out RecyclerView has no
 * child views.
 */
package com.SyriTro.hzs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MessageDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyCollectionActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyMessageActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NewsActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionFourFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionOneFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionThreeFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.CollectionTwoFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.TopNewFragment;
import com.SyriTro.hzs.ui.activity.lives.pushService.NotificationReceiver;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages through MyIntentService into the message screens, and my collections, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Taken once per test instance; JUnit builds a new instance for each test, so this is the
     * current test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // User "2" is also the user that collected() and the live_collections count filter on.
        StandIn.loginAs("2");
        // The static instance can outlive the test that created it, so nulling it makes the next
        // DBHelper.with(app) build a helper for this test's application.
        Field f = DBHelper.class.getDeclaredField("instance");  // one store per test's application
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void idle() {
        // Runs whatever the screens and services posted to the main looper, so it executes inside
        // this test rather than in the next one.
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's push_messages row handed to the push stand-in; the HTTP status of /api/push/send. */
    private static int push(String id) throws Exception {
        // StandIn.start() is used here only for its base URL; the message row to push is chosen by
        // the id query parameter.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start().baseUrl() + "/api/push/send?id=" + id).openConnection();
        c.setRequestMethod("POST");
        // The \A delimiter makes Scanner return the whole body as one token. HttpURLConnection
        // throws from getInputStream on an error status, so this line is reached only for replies
        // it treats as successful.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The result comes from the JSON body, not the HTTP status: a body containing
            // "code":200 maps to 200, and any other body maps to 404.
            return in.next().contains("\"code\":200") ? 200 : 404;
        }
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // A missing adapter counts as zero rows, so await conditions can poll before a screen has
        // attached its adapter.
        return a == null ? 0 : a.getItemCount();
    }

    private List<Notification> notifications() {
        // Robolectric's NotificationManager shadow keeps every notification the app posted, so the
        // tests can read back their content intents.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIsStoredCountedAndNotifiedWithItsScreen() throws Exception {
        // msgCount is static and may already have been raised by earlier tests, so the assertion
        // is made relative to this reading.
        int before = MyApplication.msgCount;
        assertEquals(200, push("1"));
        assertEquals(before + 1, MyApplication.msgCount);
        List<MessageType> news = DBHelper.with(app).news();
        assertEquals("平台升级公告", news.get(0).title);
        // The saved intent is the one wrapped in the notification's PendingIntent, i.e. the screen
        // a tap would open.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://server.example/notice/1.html", open.getStringExtra("url"));
        // The notification carries the local row id of the stored message, which WebActivity uses
        // to mark that row read.
        assertEquals(news.get(0).id, open.getLongExtra("id", 0));
        // Only launching the screen from the notification's own intent is needed to flip is_read
        // from 0 to 1.
        Robolectric.buildActivity(WebActivity.class, open).setup();
        assertEquals(1, DBHelper.with(app).news().get(0).is_read);

        // Row "3" leads to a different screen: MessageDetailActivity with type 6, the same type
        // the message centre's reply row opens.
        assertEquals(200, push("3"));
        open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("type", 0));
    }

    @Test
    public void couponPushIsNotCountedAndNotificationsCanBeOff() throws Exception {
        int before = MyApplication.msgCount;
        // Saved before the pushes, so neither push posts a notification, while both are still
        // stored.
        SHPUtils.saveParame(app, "notify", "0");
        assertEquals(200, push("4"));
        assertEquals(200, push("2"));
        // Both pushes are accepted, but msgCount rises by exactly one of the two.
        assertEquals(before + 1, MyApplication.msgCount);
        assertTrue(notifications().isEmpty());
        assertEquals(1, DBHelper.with(app).messages(MessageType.TYPE_ORDER).size());
    }

    @Test
    public void messageCentreSummarisesByTypeAndATypeIsMarkedRead() throws Exception {
        // Pushing the same row twice stores two messages, so duplicates are not merged; this gives
        // the badge of 2 and the detail list of 2.
        push("3");
        push("3");
        MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView rv = centre.findViewById(R.id.rv_message);
        // Without measure and layout the RecyclerView creates no children and getChildAt would
        // return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The centre shows one row per message type; the pushed type sits at index 1.
        assertEquals(3, count(rv));
        View reply = rv.getChildAt(1);
        assertEquals("2", ((TextView) reply.findViewById(R.id.tv_num)).getText().toString());
        reply.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("type", 0));

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals(2, count(detail.findViewById(R.id.rv_message)));
        // Opening the type's detail resets its unread count to 0; conversation() uses the same
        // index, 1, as the centre's row.
        assertEquals(0, DBHelper.with(app).conversation().get(1).num);

        rv.getChildAt(0).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsListOpensAMessageAndMarksItRead() throws Exception {
        // Row "1" goes into the news list, which NewsActivity shows as its only row.
        push("1");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_news);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(1, count(rv));
        rv.getChildAt(0).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("平台升级公告", web.getStringExtra("title"));
        // The row is marked read in the store by the click itself, before the started web screen
        // is ever built.
        assertEquals(1, DBHelper.with(app).news().get(0).is_read);
    }

    @Test
    public void notificationTapOpensTheMessageCentreWhileTheAppRuns() {
        // A running process named after the app's package is what makes the receiver treat the app
        // as running.
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo();
        p.processName = "com.SyriTro.hzs";
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(p));
        // An empty intent is enough; the receiver's choice rests on the process list alone, so it
        // starts MyMessageActivity.
        new NotificationReceiver().onReceive(app, new Intent());
        assertEquals(MyMessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void myCollectionsListLivesAndCoursesAndUncollectingRemovesOne() {
        // The expected count is read from the server's live_collections (user "2", type "1")
        // rather than fixed, so it holds however many rows the data has.
        int mine = 0;
        for (JsonElement e : StandIn.start().table("live_collections")) {
            JsonObject o = e.getAsJsonObject();
            if ("2".equals(o.get("user_id").getAsString()) && "1".equals(o.get("type").getAsString())) mine++;
        }
        // An effectively final copy, so the lambda below may capture it.
        int lived = mine;
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        CollectionOneFragment lives = fragment(a, CollectionOneFragment.class);
        StandIn.await(() -> count(lives.getView().findViewById(R.id.recycle)) == lived);
        CollectionTwoFragment courses = fragment(a, CollectionTwoFragment.class);
        // The courses tab starts with no collections, so its empty-state view becomes visible once
        // loading ends.
        TextView empty = courses.getView().findViewById(R.id.nocolltion);
        StandIn.await(() -> empty.getVisibility() == View.VISIBLE);

        // collectCreate toggles: this call adds course 1 (type 5), and the same call further down
        // removes it, as the awaits on collected show.
        new KnowledgeImpl().collectCreate(5, "1");
        StandIn.await(() -> collected("5", "1"));
        // tv_2 switches the pager to page index 1, the courses page.
        a.findViewById(R.id.tv_2).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.recyclerView_topnews)).getCurrentItem());
        // The list reloads in onResume, so calling it directly refreshes the tab after the
        // server-side change.
        courses.onResume();
        StandIn.await(() -> count(courses.getView().findViewById(R.id.recycle)) == 1);

        new KnowledgeImpl().collectCreate(5, "1");
        StandIn.await(() -> !collected("5", "1"));
        courses.onResume();
        StandIn.await(() -> count(courses.getView().findViewById(R.id.recycle)) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // After the last course is removed, the empty view shows again with the courses-specific
        // message.
        assertEquals("您还未收藏课程", empty.getText().toString());
    }

    @Test
    public void collectedProjectsAndGoodsListAndAGoodsOpens() {
        // Type 2 with link "1" is the project collection that CollectionThreeFragment lists.
        new KnowledgeImpl().collectCreate(2, "1");
        StandIn.await(() -> collected("2", "1"));
        CollectionThreeFragment projects = host(new CollectionThreeFragment());
        StandIn.await(() -> count(projects.getView().findViewById(R.id.recycle)) == 1);

        // Type 3 with link "2" is a goods collection; the same id "2" is then carried in the
        // GoodsDetailActivity intent.
        new KnowledgeImpl().collectCreate(3, "2");
        StandIn.await(() -> collected("3", "2"));
        CollectionFourFragment goods = host(new CollectionFourFragment());
        RecyclerView rv = goods.getView().findViewById(R.id.recycle);
        StandIn.await(() -> count(rv) == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        // The same toggling calls undo both collections, leaving the server's collections table as
        // it was before this test.
        new KnowledgeImpl().collectCreate(2, "1");
        new KnowledgeImpl().collectCreate(3, "2");
        StandIn.await(() -> !collected("2", "1") && !collected("3", "2"));
    }

    @Test
    public void collectionsWithoutLoginAskToLogIn() {
        // An empty token is how the logged-out state is set; the fragment then toasts and starts
        // LoginActivity.
        SHPUtils.saveParame(app, "token", "");
        CollectionTwoFragment courses = host(new CollectionTwoFragment());
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(courses.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topNewsTabsSwitchTheListAndARowOpensItsPage() {
        TopNewFragment f = host(new TopNewFragment());
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView_topnews);
        // The default tab lists 3 rows, and the project tab switches the same RecyclerView to 2
        // rows.
        StandIn.await(() -> count(rv) == 3);
        f.getView().findViewById(R.id.project).performClick();
        StandIn.await(() -> count(rv) == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The first project row starts a web page whose title and url extras come from that row.
        rv.getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("项目对接会名单公布", web.getStringExtra("title"));
        assertEquals("https://server.example/news/6.html", web.getStringExtra("url"));
    }

    private static boolean collected(String type, String id) {
        for (JsonElement e : StandIn.start().table("collections")) {
            JsonObject o = e.getAsJsonObject();
            // Every field is compared via getAsString, so numeric and string JSON values both
            // match; a row counts only for user "2".
            if ("2".equals(o.get("user_id").getAsString()) && type.equals(o.get("type").getAsString()) && id.equals(o.get("link_id").getAsString())) return true;
        }
        return false;
    }

    private static <F extends Fragment> F fragment(MyCollectionActivity a, Class<F> cls) {
        // Only an exact class match counts, not a subclass; if none of the activity's fragments
        // matches, the test fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls == f.getClass()) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static <F extends Fragment> F host(F f) {
        // A bare AppCompatActivity is enough to host a fragment; commitNow attaches it
        // synchronously, so getView() is set when this returns.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }
}
