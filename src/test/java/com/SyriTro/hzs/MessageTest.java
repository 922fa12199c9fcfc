package com.SyriTro.hzs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.ui.activity.lives.activity.MessageDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyMessageActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.NewsActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.SyriTro.hzs.ui.activity.lives.pushService.NotificationReceiver;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.loginAs("2");
        Field f = DBHelper.class.getDeclaredField("instance");  // one store per test's application
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's push_messages row handed to the push stand-in; the HTTP status of /api/push/send. */
    private static int push(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start().baseUrl() + "/api/push/send?id=" + id).openConnection();
        c.setRequestMethod("POST");
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next().contains("\"code\":200") ? 200 : 404;
        }
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIsStoredCountedAndNotifiedWithItsScreen() throws Exception {
        int before = MyApplication.msgCount;
        assertEquals(200, push("1"));
        assertEquals(before + 1, MyApplication.msgCount);
        List<MessageType> news = DBHelper.with(app).news();
        assertEquals("平台升级公告", news.get(0).title);
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://server.example/notice/1.html", open.getStringExtra("url"));
        assertEquals(news.get(0).id, open.getLongExtra("id", 0));

        assertEquals(200, push("3"));
        open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("type", 0));
    }

    @Test
    public void couponPushIsNotCountedAndNotificationsCanBeOff() throws Exception {
        int before = MyApplication.msgCount;
        SHPUtils.saveParame(app, "notify", "0");
        assertEquals(200, push("4"));
        assertEquals(200, push("2"));
        assertEquals(before + 1, MyApplication.msgCount);
        assertTrue(notifications().isEmpty());
        assertEquals(1, DBHelper.with(app).messages(MessageType.TYPE_ORDER).size());
    }

    @Test
    public void messageCentreSummarisesByTypeAndATypeIsMarkedRead() throws Exception {
        push("3");
        push("3");
        MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView rv = centre.findViewById(R.id.rv_message);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(3, count(rv));
        View reply = rv.getChildAt(1);
        assertEquals("2", ((TextView) reply.findViewById(R.id.tv_num)).getText().toString());
        reply.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("type", 0));

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals(2, count(detail.findViewById(R.id.rv_message)));
        assertEquals(0, DBHelper.with(app).conversation().get(1).num);

        rv.getChildAt(0).performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsListOpensAMessageAndMarksItRead() throws Exception {
        push("1");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_news);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(1, count(rv));
        rv.getChildAt(0).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("平台升级公告", web.getStringExtra("title"));
        assertEquals(1, DBHelper.with(app).news().get(0).is_read);
    }

    @Test
    public void notificationTapOpensTheMessageCentreWhileTheAppRuns() {
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo();
        p.processName = "com.SyriTro.hzs";
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(p));
        new NotificationReceiver().onReceive(app, new Intent());
        assertEquals(MyMessageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
