/*
 * Robolectric tests of the audio and video lesson players, the audition and trial screens,
 * downloads, My Study and My Downloads, run against the StandIn server. setUp copies course 1's
 * chapters and lessons from the server into the local audio DB and removes earlier downloaded
 * lesson files. It also gives every media source a 60 second duration. The screens only ask for
 * services to start, so the tests start FloatingService and DownloadAudioService themselves
 * through Robolectric's service controller, using the recorded intents. Two custom shadows supply
 * what Robolectric lacks: playback speed on MediaPlayer, and copying of started-service intents.
 */
package com.SyriTro.hzs;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.afinal.StringConstants;
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean;
import com.SyriTro.hzs.lvy.db.impl.AudioImpl;
import com.SyriTro.hzs.lvy.model.bean.KnowledgeDetailBean;
import com.SyriTro.hzs.lvy.service.DownInSer;
import com.SyriTro.hzs.lvy.service.DownOutSer;
import com.SyriTro.hzs.lvy.service.DownloadAudioService;
import com.SyriTro.hzs.lvy.service.FloatingService;
import com.SyriTro.hzs.lvy.ui.activity.AudioAuditionAct;
import com.SyriTro.hzs.lvy.ui.activity.AudioPlayingDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.KLAudioDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.KLVideoDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.VideoPlayingDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.VideoTrySeeAct;
import com.SyriTro.hzs.lvy.db.impl.VideoImpl;
import com.SyriTro.hzs.lvy.model.impl.KnowledgeImpl;
import com.SyriTro.hzs.lvy.widget.ListVideoControl;
import com.SyriTro.hzs.ui.activity.lives.activity.MyDownloadActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyStudyActivity;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.activity.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing audio lessons in the background, the audition list and downloads, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Application app;
    /**
     * The StandIn server whose tables the tests read to seed data and check what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The default EventBus is process-wide, so sticky events posted in an earlier test would
        // otherwise reach this test's new subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        // Every data source reports 60000 ms of media and no preparation delay; the video trial
        // test replaces this with 200000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The floating bar is a window added by FloatingService, which needs overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The course screen keeps the course's chapters (type 1) and lessons (type 2) in the local DB.
        AudioImpl.Companion.getInstance().deleteAll();
        // Incremented for every chapter and lesson, so creation times follow the seeding order:
        // each chapter is followed by its own lessons.
        long t = 0;
        for (JsonElement e : server.table("chapters")) {
            JsonObject ch = e.getAsJsonObject();
            // Only column 1 is seeded, the course with id "1" that detail() opens.
            if (!"1".equals(ch.get("column_id").getAsString())) continue;
            KLAudioBean c = row(ch.get("id").getAsString(), ch.get("title").getAsString(), t++);
            // Chapter rows are item type 1 and lesson rows type 2. Screen positions count chapter
            // rows too, so position 1 is the first lesson.
            c.setItemType(1);
            AudioImpl.Companion.getInstance().addOrUpdateById(c);
            for (JsonElement f : server.table("lessons")) {
                JsonObject l = f.getAsJsonObject();
                // JsonElement equality needs chapter_id and id to be the same JSON type as well as
                // the same value.
                if (!l.get("chapter_id").equals(ch.get("id"))) continue;
                KLAudioBean b = row(l.get("id").getAsString(), l.get("title").getAsString(), t++);
                b.setItemType(2);
                // The lesson's file_src is a path on the StandIn server, so the player and
                // downloader fetch from that server.
                b.setFile_src(server.baseUrl() + l.get("file_src").getAsString());
                b.setFile_time(l.get("file_time").getAsString());
                b.setAlone_type(l.get("alone_type").getAsInt());
                b.setContent(l.get("content").getAsString());
                AudioImpl.Companion.getInstance().addOrUpdateById(b);
            }
        }
        // Removes the files of lessons 101 to 103 so that no lesson starts out downloaded; delete
        // simply returns false when a file is absent.
        for (String id : new String[]{"101", "102", "103"}) new File(StringConstants.AUDIO_DIR, "lesson" + id + ".mp3").delete();
    }

    @After
    public void tearDown() {
        // Runs leftover main-looper work before the next test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void audioLessonPlaysInTheBackgroundAndSavesProgress() {
        StandIn.loginAs("2");
        // Position 1 is lesson 1, the first row after the first chapter row.
        AudioPlayingDetailAct act = player(1);
        assertEquals("第1讲 创业融资", text(act, R.id.tv_audio_name));
        act.findViewById(R.id.img_play).performClick();
        FloatingService service = service(act);
        // Pressing play only asks for FloatingService; service() starts it and waits until its
        // player is playing.
        assertTrue(service.getMediaPlayer().isPlaying());
        // The notification opens the news reader.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // One second of playback makes the progress sent on pause non-zero.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pausing from the screen sends the listening progress of lesson 101 to the stand-in.
        act.findViewById(R.id.img_play).performClick();
        assertFalse(service.getMediaPlayer().isPlaying());
        // Pausing posts a study record for lesson 101 to the server and stores play_time on the
        // local row.
        StandIn.await(() -> record("101") != null);
        assertEquals("2", record("101").get("user_id").getAsString());
        StandIn.await(() -> AudioImpl.Companion.getInstance().queryById("101").getPlay_time() != null);
        // The floating bar opens the playing screen again; its close button ends the service.
        View bar = barOf(service);
        // cl_root is the bar's body; tapping it restarts the playing screen.
        bar.findViewById(R.id.cl_root).performClick();
        assertEquals(AudioPlayingDetailAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.img_close).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aLikeOnEitherPlayerRaisesTheCountThatAnotherUserSees() {
        // The same check runs on the audio player for course "1" and on the video player for
        // course "3".
        likeRaisesTheCount(() -> player(1), "1");
        KnowledgeDetailBean video = detail();
        video.setId("3");
        Intent v = new Intent(app, VideoPlayingDetailAct.class).putExtra("detailBean", video).putExtra("id", "109");
        likeRaisesTheCount(() -> Robolectric.buildActivity(VideoPlayingDetailAct.class, v).setup().get(), "3");
    }

    @Test
    public void nextSkipsLockedLessonsAndPlayModesCycle() {
        AudioPlayingDetailAct locked = player(1);
        // As a non-VIP, every later lesson is locked, so next leaves the free lesson playing.
        locked.findViewById(R.id.img_play_next).performClick();
        // Every following lesson is paid: sequential play stays on the free one.
        assertEquals("第1讲 创业融资", text(locked, R.id.tv_audio_name));
        SHPUtils.saveParame(app, "isvip", "1");
        // From the last lesson of a chapter, next passes over the next chapter's row.
        AudioPlayingDetailAct end = player(3);
        end.findViewById(R.id.img_play_next).performClick();
        assertEquals("第4讲 创业融资", text(end, R.id.tv_audio_name));
        AudioPlayingDetailAct act = player(1);
        act.findViewById(R.id.img_play).performClick();
        FloatingService service = service(act);
        act.findViewById(R.id.img_play_next).performClick();
        assertEquals("第2讲 创业融资", text(act, R.id.tv_audio_name));
        // Lets the next lesson prepare and start, so playing continues across the switch.
        ShadowLooper.idleMainLooper();
        assertTrue(service.getMediaPlayer().isPlaying());
        act.findViewById(R.id.img_play_last).performClick();
        assertEquals("第1讲 创业融资", text(act, R.id.tv_audio_name));
        // Each tap advances the mode: sequential, then single-track loop, then loop all, then back
        // to sequential.
        act.findViewById(R.id.img_play_mode).performClick();
        assertEquals("单曲循环", text(act, R.id.tv_loop_mode));
        act.findViewById(R.id.img_play_mode).performClick();
        assertEquals("循环播放", text(act, R.id.tv_loop_mode));
        act.findViewById(R.id.img_play_mode).performClick();
        assertEquals("顺序播放", text(act, R.id.tv_loop_mode));
        act.findViewById(R.id.tv_play_list).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("播放列表", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // The playlist shows all 7 seeded rows, chapter rows included.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /** Keeps MediaPlayer's playback parameters, which ShadowMediaPlayer leaves out; reset returns them to normal speed, as on a device. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Every new player starts at normal speed, matching the value _reset restores.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Implementation
        @Override
        protected void _reset() {
            super._reset();
            // Because reset drops the speed, a speed that survives a lesson change proves the app
            // applies the chosen speed again to the new lesson.
            params = new PlaybackParams().setSpeed(1f);
        }
    }

    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void speedAndSleepTimer() {
        AudioPlayingDetailAct act = player(1);
        act.findViewById(R.id.img_play).performClick();
        FloatingService service = service(act);
        // Row 3 of the speed dialog is x1.5.
        pick(act, R.id.tv_speed_play, 3);
        assertEquals("x1.5", text(act, R.id.tv_speed_play));
        // The chosen speed holds for the next lesson too.
        SHPUtils.saveParame(app, "isvip", "1");
        act.findViewById(R.id.img_play_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(service.getMediaPlayer().isPlaying());
        assertEquals(1.5f, service.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);
        // A ten-minute timer counts down while playing; switching it off keeps playing.
        pick(act, R.id.tv_time_countdown, 4);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(text(act, R.id.tv_time_countdown).endsWith("后关闭"));
        pick(act, R.id.tv_time_countdown, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("定时关闭", text(act, R.id.tv_time_countdown));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // "After one lesson" stops the service when the lesson ends.
        pick(act, R.id.tv_time_countdown, 1);
        assertEquals("1节后关闭", text(act, R.id.tv_time_countdown));
        // Seeking to 59000 of 60000 ms lets the 2 seconds of idling reach the end of the lesson,
        // which fires the "after one lesson" stop.
        service.getMediaPlayer().seekTo(59000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Hands on a copy of each started service's intent, as a device does. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class CopyingContextImpl extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            // The recorded intent is a snapshot taken at start time, so changes the caller later
            // makes to the same Intent object do not show up in the started services.
            return super.startService(new Intent(service));
        }
    }

    @Test
    @Config(shadows = CopyingContextImpl.class)
    public void downloadOneLessonAndSeveral() {
        AudioPlayingDetailAct act = player(1);
        act.findViewById(R.id.tv_download).performClick();
        // Downloading needs a login; setUp logs nobody in, so the first tap goes to the login
        // screen.
        assertTrue(shadowOf(act).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
        StandIn.loginAs("2");
        act.findViewById(R.id.tv_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.recyclerView);
        // A short list wraps its rows (it was given the height of the list not yet laid out: none).
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, rv.getLayoutParams().height);
        // A paid lesson has no download button; the free one starts the download service.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.img_down).getVisibility());
        // Without read permission the tap asks for that permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(rv, 1).findViewById(R.id.img_down).performClick();
        // The permission request shows its explanation in a dialog, found here by its text.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("需要内存卡读写权限"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(rv, 1).findViewById(R.id.img_down).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAudioService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the start; the test runs the service with start id 1 itself.
        Robolectric.buildService(DownloadAudioService.class, start).create().startCommand(0, 1);
        File file = new File(StringConstants.AUDIO_DIR, "lesson101.mp3");
        StandIn.await(file::exists);
        StandIn.await(() -> row(rv, 1).findViewById(R.id.tv_downloaded).getVisibility() == View.VISIBLE);
        // 16044 bytes is the length of the lesson file the server serves, so the whole file was
        // written.
        assertEquals(16044, file.length());
        // Several at once (as a VIP every lesson may be downloaded).
        SHPUtils.saveParame(app, "isvip", "1");
        dialog.findViewById(R.id.tv_bulk_down).performClick();
        Dialog bulk = ShadowDialog.getLatestDialog();
        RecyclerView brv = bulk.findViewById(R.id.recyclerView);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, brv.getLayoutParams().height);
        // Tapping a row's title selects it; rows 2 and 3 are lessons 102 and 103.
        row(brv, 2).findViewById(R.id.tv_title).performClick();
        row(brv, 3).findViewById(R.id.tv_title).performClick();
        bulk.findViewById(R.id.tv_download).performClick();
        assertEquals("批量下载", ShadowToast.getTextOfLatestToast());
        // Confirming shows the bulk-download toast and closes the selection dialog.
        assertFalse(bulk.isShowing());
        List<Intent> starts = new ArrayList<>();
        // Drains every recorded service start; one is expected for each selected lesson.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) starts.add(i);
        assertEquals(2, starts.size());
        // The service takes them in turn: under the test's long temporary path the download locks
        // of xUtils share one name, so two at once would refuse the second.
        ServiceController<DownloadAudioService> down = Robolectric.buildService(DownloadAudioService.class).create();
        for (int id = 1; id <= starts.size(); id++) {
            int startId = id;
            // Start ids 1 and 2 follow the recorded order. The loop waits until the service stops
            // itself with the current id before feeding the next intent.
            down.withIntent(starts.get(id - 1)).startCommand(0, startId);
            StandIn.await(() -> shadowOf(down.get()).getStopSelfId() == startId);
        }
        for (String name : new String[]{"lesson102.mp3", "lesson103.mp3"}) {
            // The file name doubles as the assertion message, so a failure names the short file.
            assertEquals(name, 16044, new File(StringConstants.AUDIO_DIR, name).length());
        }
    }

    @Test
    public void auditionPlaysOnlyFreeLessonsAndKeepsWhatWasHeard() {
        Intent i = new Intent(app, AudioAuditionAct.class).putExtra("detailBean", detail());
        AudioAuditionAct act = Robolectric.buildActivity(AudioAuditionAct.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // All 7 rows are listed, but only free lessons get the audition button; paid row 2 has it
        // hidden.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.tv_audition).getVisibility());
        TextView audition = row(rv, 1).findViewById(R.id.tv_audition);
        assertEquals("试听", audition.getText().toString());
        audition.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After playback starts, the button text changes to a heard-progress label.
        StandIn.await(() -> ((TextView) row(rv, 1).findViewById(R.id.tv_audition)).getText().toString().startsWith("已听"));
        row(rv, 1).findViewById(R.id.tv_audition).performClick();
        // Tapping again stops the audition and saves a positive progress on lesson 101's local
        // row.
        assertTrue(Integer.parseInt(AudioImpl.Companion.getInstance().queryById("101").getProgress()) > 0);
    }

    @Test
    public void videoTrialStopsAtItsFreeSecondsAndShowsThePayView() {
        // User "1" and a 200 second video; the detail screen stores the course's video rows
        // locally before the audition button is used.
        StandIn.loginAs("1");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        KLVideoDetailAct detail = Robolectric.buildActivity(KLVideoDetailAct.class, new Intent(app, KLVideoDetailAct.class).putExtra("id", "3")).setup().get();
        StandIn.await(() -> VideoImpl.Companion.getInstance().queryAll("3") != null);
        detail.findViewById(R.id.tv_audition).performClick();
        Intent trial = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoTrySeeAct.class.getName(), trial.getComponent().getClassName());
        // The row of the second lesson (paid, 60 free seconds).
        VideoTrySeeAct act = Robolectric.buildActivity(VideoTrySeeAct.class, trial.putExtra("videoPos", 2)).setup().get();
        ListVideoControl player = act.findViewById(R.id.videoPlayer);
        StandIn.await(() -> player.getCurrentState() == ListVideoControl.CURRENT_STATE_PLAYING);
        View pay = player.findViewById(R.id.rl_pay);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, pay.getVisibility());
        // 30 plus 31 idle seconds passes the 60 free seconds, so the pay view appears and playback
        // stops.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertFalse(player.getCurrentState() == ListVideoControl.CURRENT_STATE_PLAYING);
        player.findViewById(R.id.tv_buy_video).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A position past the course's rows opens the screen with the link warning.
        Robolectric.buildActivity(VideoTrySeeAct.class, trial.putExtra("videoPos", 99)).setup();
        assertEquals("视频链接异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesThatTheSystemRestartsWithoutAnIntentStop() {
        FloatingService floating = Robolectric.buildService(FloatingService.class).create().get();
        // A null intent is what the system passes when it restarts a service; each service must
        // cope with it, and the first two stop themselves.
        floating.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(floating).isStoppedBySelf());
        DownInSer in = Robolectric.buildService(DownInSer.class).create().get();
        in.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(in).isStoppedBySelf());
        // For DownOutSer the check is only that a null intent does not throw.
        Robolectric.buildService(DownOutSer.class).create().get().onStartCommand(null, 0, 1);
    }

    @Test
    public void myStudyListsRecordsAndManagesDownloadedAudio() throws Exception {
        StandIn.loginAs("2");
        // A partly heard lesson shows its whole percent.
        new KnowledgeImpl().commitStudy("106", "2", "30", "50.5");
        StandIn.await(() -> record("106") != null);
        MyStudyActivity act = Robolectric.buildActivity(MyStudyActivity.class).setup().get();
        RecyclerView all = (RecyclerView) visible(act, R.id.recyclerView);
        StandIn.await(() -> all.getAdapter().getItemCount() > 0);
        assertEquals("已听50%", ((TextView) row(all, 0).findViewById(R.id.tv_progress)).getText().toString());
        row(all, 0).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(KLAudioDetailAct.class.getName(), open.getComponent().getClassName());
        // The row opens the course detail screen with id "2".
        assertEquals("2", open.getStringExtra("id"));
        // The lives watched.
        ViewPager pager = act.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        RecyclerView lives = (RecyclerView) visible(act, R.id.recyclerview);
        // Other tests may watch lives as this user too: the tab lists each live the user watched.
        int watched = 0;
        for (com.google.gson.JsonElement e : StandIn.start().table("watch_records")) {
            if ("2".equals(e.getAsJsonObject().get("user_id").getAsString())) watched++;
        }
        int expected = watched;
        StandIn.await(() -> lives.getAdapter().getItemCount() == expected);
        // The downloaded tab lists the lesson whose file is in the audio folder.
        File file = new File(StringConstants.AUDIO_DIR, "lesson101.mp3");
        file.getParentFile().mkdirs();
        // The content does not matter: a file named after lesson 101 in the audio folder is what
        // makes the downloaded tab list that lesson.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        RecyclerView downloaded = (RecyclerView) visible(act, R.id.recyclerView);
        assertEquals(1, downloaded.getAdapter().getItemCount());
        TextView edit = act.findViewById(R.id.tv_right);
        edit.performClick();
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.tv_delete).performClick();
        // Deleting with nothing checked only shows a toast and deletes nothing.
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());
        row(downloaded, 0).findViewById(R.id.checkBox).performClick();
        act.findViewById(R.id.tv_delete).performClick();
        // Confirming the dialog deletes the checked file and takes the screen out of edit mode.
        StandIn.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(file.exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void myDownloadsMoveALessonOnceItIsDownloaded() {
        MyDownloadActivity act = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        RecyclerView notYet = (RecyclerView) visible(act, R.id.recyclerview);
        // Only the free lesson may be downloaded by a user who has not bought the course.
        assertEquals(1, notYet.getAdapter().getItemCount());
        row(notYet, 0).findViewById(R.id.img_down).performClick();
        Robolectric.buildService(DownloadAudioService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Once the download finishes, the lesson leaves the not-yet list and appears on page 1,
        // the downloaded list.
        StandIn.await(() -> notYet.getAdapter().getItemCount() == 0);
        ((ViewPager) act.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView done = (RecyclerView) visible(act, R.id.recyclerview);
        assertEquals(1, done.getAdapter().getItemCount());
        row(done, 0).findViewById(R.id.tv_check).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(KLAudioDetailAct.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
    }

    /** A like on the player of the course raises its count by one and shows the liked icon; another user sees the raised count. */
    private void likeRaisesTheCount(java.util.function.Supplier<android.app.Activity> open, String course) {
        // The starting count of course likes (type "3") is read from the server, so repeated runs
        // or other tests that liked before still pass.
        int before = 0;
        for (JsonElement e : server.table("project_favors")) {
            if ("3".equals(e.getAsJsonObject().get("type").getAsString()) && course.equals(e.getAsJsonObject().get("link_id").getAsString())) before++;
        }
        String shown = String.valueOf(before), raised = String.valueOf(before + 1);
        StandIn.loginAs("2");
        // open is called once per user, so the second screen is built fresh after the login switch
        // and shows the count the server returns.
        TextView thumb = open.get().findViewById(R.id.tv_thumb_num);
        StandIn.await(() -> shown.equals(thumb.getText().toString()));
        thumb.performClick();
        StandIn.await(() -> raised.equals(thumb.getText().toString())
                && shadowOf(thumb.getCompoundDrawablesRelative()[0]).getCreatedFromResId() == R.drawable.project_thumb_up_s);
        StandIn.loginAs("3");
        TextView other = open.get().findViewById(R.id.tv_thumb_num);
        StandIn.await(() -> raised.equals(other.getText().toString()));
    }

    /** The view with that id on the pager's page in front. */
    private static View visible(android.app.Activity act, int id) {
        ViewPager pager = act.findViewById(R.id.viewPager);
        // Relies on the adapter's getItem returning the fragment the pager already shows; a
        // freshly made fragment would have no view.
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView().findViewById(id);
    }

    private AudioPlayingDetailAct player(int audioPos) {
        // audioPos counts chapter rows, as the seeding in setUp orders them.
        Intent i = new Intent(app, AudioPlayingDetailAct.class).putExtra("detailBean", detail()).putExtra("audioPos", audioPos);
        return Robolectric.buildActivity(AudioPlayingDetailAct.class, i).setup().get();
    }

    /** Starts the service the screen asked for, as the system would, and waits for it to play. */
    private FloatingService service(AudioPlayingDetailAct act) {
        // Takes the start that the screen recorded, and fails if it asked for any other service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), start.getComponent().getClassName());
        FloatingService service = Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1).get();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingService.class);
        // The service is registered as running, so app code that queries running services finds
        // FloatingService.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
        StandIn.await(() -> service.getMediaPlayer().isPlaying());
        return service;
    }

    private static View barOf(FloatingService service) {
        // The floating bar is among the windows added through the service's WindowManager; it is
        // the one holding cl_root.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(android.view.WindowManager.class))).getViews()) {
            if (v.findViewById(R.id.cl_root) != null) return v;
        }
        throw new AssertionError("no floating bar");
    }

    /** Opens the dialog behind the button and picks a row of its list. */
    private static void pick(AudioPlayingDetailAct act, int button, int position) {
        act.findViewById(button).performClick();
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // populateItems makes the ListView create its row views, so getChildAt returns the row to
        // click.
        shadowOf(lv).populateItems();
        // The position is also passed as the row id.
        lv.performItemClick(lv.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private JsonObject record(String lessonId) {
        // Matches on course_id alone, whichever user sent it; the first matching record is
        // returned, or null if none.
        for (JsonElement e : server.table("study_records")) {
            if (lessonId.equals(e.getAsJsonObject().get("course_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static KnowledgeDetailBean detail() {
        KnowledgeDetailBean d = new KnowledgeDetailBean();
        // Id "1" matches the column_id of the chapters seeded in setUp.
        d.setId("1");
        d.setTitle("创业融资十二讲");
        d.setSpeaker_name("张老师");
        return d;
    }

    /**
     * Every seeded row gets wId "1", delete "0" and the given creation time, which sets its place
     * in the list.
     */
    private static KLAudioBean row(String id, String title, long time) {
        KLAudioBean b = new KLAudioBean();
        b.setId(id);
        b.setWId("1");
        b.setTitle(title);
        b.setDelete("0");
        b.setCreateTime(time);
        return b;
    }

    private static View row(RecyclerView rv, int position) {
        // A very tall layout lays out every row, so the view holder at the position exists and is
        // not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(AudioPlayingDetailAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
