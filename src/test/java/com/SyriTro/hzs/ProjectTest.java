/*
 * Robolectric tests that drive the project screens (list, detail, likes, collecting, comments,
 * attachments, my projects, upload form) and the roadshow and online-teaching screens from the
 * live tab. The tests drive them through real activity launches and through ProjectImpl requests.
 * Each test starts logged out, builds activities with intents, and waits with StandIn.await until
 * asynchronous replies reach the views. Expected values come from StandIn's tables, and some tests
 * add rows to those tables. Started activities and services are read off the shadows and then
 * built again so a flow can continue on the next screen.
 */
package com.SyriTro.hzs;


import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl;
import com.SyriTro.hzs.lvy.service.DownInSer;
import com.SyriTro.hzs.lvy.ui.activity.CityLyCenterAct;
import com.SyriTro.hzs.lvy.ui.activity.FileBrowserAct;
import com.SyriTro.hzs.lvy.ui.activity.KLCommentAct;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectAct;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.ui.activity.OnlineTeachAct;
import com.SyriTro.hzs.lvy.ui.activity.UploadProjectAct;
import com.SyriTro.hzs.lvy.ui.activity.UploadProjectSuccessAct;
import com.SyriTro.hzs.lvy.utils.PermissionUtils;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LiveDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.VipInfoActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    /**
     * Slot 0 holds the body passed to _onSuccess and slot 1 holds the code passed to
     * _onSuccessOther, so a test can check either outcome of the last call.
     */
    private final String[] reply = new String[2];

    /**
     * Runs before every test, so each test starts with the token cleared. Only tests that call
     * StandIn.loginAs act as a user; likeNeedsLoginAndShowsInTheDetail relies on this to get its
     * first "405".
     */
    @Before
    public void setUp() {
        StandIn.start();
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        // the request helpers close the loading dialog of the running screen
        Robolectric.buildActivity(LiveMainActivity.class).setup();
    }

    /**
     * Attaches a callback that records the outcome in reply and blocks until one slot is filled.
     * It returns the same impl for chaining.
     */
    private ProjectImpl call(ProjectImpl impl) {
        // Clears both slots first, so a reply left from an earlier call cannot satisfy the wait
        // below.
        reply[0] = reply[1] = null;
        impl.setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                reply[1] = code;
            }
        });
        StandIn.await(() -> reply[0] != null || reply[1] != null);
        return impl;
    }

    @Test
    public void projectTabOpensADetailWhoseLikeAsksALoggedOutUserToLogIn() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class,
                new Intent().putExtra("tabIndex", 3)).setup().get();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // The tab's list must hold exactly one row per row of the "projects" table before the
        // first row is clicked.
        StandIn.await(() -> rv.getAdapter().getItemCount() == StandIn.start().table("projects").size());
        StandIn.click(rv, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProjectDetailAct.class.getName(), detail.getComponent().getClassName());

        MyProjectDetailAct act = Robolectric.buildActivity(MyProjectDetailAct.class, detail).setup().get();
        // The expected name is looked up by the id the list put in the detail intent, so the check
        // holds whichever project is first.
        String name = StandIn.start().find("projects", detail.getStringExtra("id")).get("name").getAsString();
        StandIn.await(() -> name.equals(((TextView) act.findViewById(R.id.tv_project_name)).getText().toString()));
        act.findViewById(R.id.tv_thumb_num).performClick();
        // Runs the work that the click posted to the main looper, so the login screen has been
        // started before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void projectDetailCollectsShowsTheContactAndTakesAComment() {
        StandIn.loginAs("2");
        MyProjectDetailAct act = Robolectric.buildActivity(MyProjectDetailAct.class, new Intent().putExtra("id", "2")).setup().get();
        // Waits for the detail of project 2 to load, because the collect button depends on it.
        StandIn.await(() -> "社区生鲜店".equals(((TextView) act.findViewById(R.id.tv_project_name)).getText().toString()));
        act.findViewById(R.id.img_collect).performClick();
        StandIn.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // A second click on the collect button gives a different toast, so the test expects the
        // first click to collect and this one to remove the collection.
        act.findViewById(R.id.img_collect).performClick();
        StandIn.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        act.findViewById(R.id.tv_contact).performClick();
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact);
        // The dialog text must be the label followed by exactly the pm_phone stored for project 2.
        assertEquals("联系电话：" + StandIn.start().find("projects", "2").get("pm_phone").getAsString(), phone.getText().toString());

        act.findViewById(R.id.tv_add_comment).performClick();
        Intent comments = shadowOf(act).getNextStartedActivity();
        // The comment screen is opened with pageType 2; the default of 0 would show that the extra
        // was never set.
        assertEquals(2, comments.getIntExtra("pageType", 0));
        KLCommentAct list = Robolectric.buildActivity(KLCommentAct.class, comments).setup().get();
        ((EditText) list.findViewById(R.id.edt_comment)).setText("想去店里看看");
        list.findViewById(R.id.tv_send).performClick();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // After sending, the list must hold exactly one comment. The last row appended to
        // "project_comments" must carry the typed text.
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("想去店里看看", StandIn.start().table("project_comments").get(StandIn.start().table("project_comments").size() - 1)
                .getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void typedListFiltersByCategoryAndPages() {
        call(new ProjectImpl().findList(2, null, "d", 1, "12", null));
        // The first query must return both named projects but not the third one, carry a
        // "category" field, and report "next":0.
        assertTrue(reply[0].contains("社区生鲜店") && reply[0].contains("校园咖啡") && !reply[0].contains("远程问诊平台"));
        assertTrue(reply[0].contains("\"category\"") && reply[0].contains("\"next\":0"));
        // This query has no category but passes 2 as the last argument. Its reply must report
        // "next":1.
        call(new ProjectImpl().findList(null, null, "d", 1, null, 2));
        assertTrue(reply[0].contains("\"next\":1"));
    }

    @Test
    public void likeNeedsLoginAndShowsInTheDetail() {
        call(new ProjectImpl().projectThumb(2, "1"));
        // When logged out, the like request ends in _onSuccessOther with code "405", and no body
        // is recorded.
        assertEquals("405", reply[1]);
        StandIn.loginAs("2");
        call(new ProjectImpl().projectThumb(2, "1"));
        call(new ProjectImpl().detail("1", "d"));
        // After one like, the detail reports is_zan 1 and a zanNum of "1", and it also lists the
        // attachment named here.
        assertTrue(reply[0].contains("\"is_zan\":1") && reply[0].contains("\"zanNum\":\"1\"") && reply[0].contains("财务报表.pdf"));
        // Sending the same like a second time must turn it off, so the detail goes back to is_zan
        // 0.
        call(new ProjectImpl().projectThumb(2, "1"));
        call(new ProjectImpl().detail("1", "d"));
        assertTrue(reply[0].contains("\"is_zan\":0"));
    }

    @Test
    public void freeAttachmentsDownloadIntoTheAppFolderAndOpenWhileVipOnlyOnesSendANonVipToTheVipPage() {
        // Marks the user as not VIP, so the VIP-only attachment at position 0 later leads to the
        // VIP page.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "isvip", "0");
        MyProjectDetailAct act = Robolectric.buildActivity(MyProjectDetailAct.class, new Intent().putExtra("id", "1")).setup().get();
        // rv_file is checked for null first because it may not exist until the detail has loaded.
        // The wait ends when the detail shows two attachments.
        StandIn.await(() -> act.findViewById(R.id.rv_file) != null
                && ((RecyclerView) act.findViewById(R.id.rv_file)).getAdapter().getItemCount() == 2);
        // Without read permission, opening a file not yet downloaded asks for that permission.
        StandIn.click(act.findViewById(R.id.rv_file), 1);
        // The permission dialog appears, yet the check below still expects a download service to
        // have been started.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("需要内存卡读写权限"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownInSer.class.getName(), download.getComponent().getClassName());
        String urls = download.getStringExtra("fileUrl");
        // The started service carries only the clicked attachment's URL, not the business plan.
        assertTrue(urls, urls.contains("/files/p1-fin.pdf") && !urls.contains("p1-bp.pdf"));
        // Robolectric records the service start without running it, so the test creates the
        // service and runs one command itself.
        Robolectric.buildService(DownInSer.class, download).create().startCommand(0, 1);
        // The expected saved name is the URL's file name with a further ".pdf" added, inside the
        // app's "myFile" external folder.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("myFile"), "p1-fin.pdf.pdf");
        StandIn.await(saved::exists);

        RecyclerView files = act.findViewById(R.id.rv_file);
        // The file now exists, so the same click must open the browser screen instead of
        // downloading again.
        StandIn.click(files, 1);
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(FileBrowserAct.class.getName(), preview.getComponent().getClassName());
        FileBrowserAct browser = Robolectric.buildActivity(FileBrowserAct.class, preview).setup().get();
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.file_browser_view)).getChildAt(0);
        // Only the paths are compared, so a scheme or query on the loaded URL does not matter.
        assertEquals(Uri.fromFile(saved).getPath(), Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());

        StandIn.click(files, 0);
        assertEquals(VipInfoActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myProjectsShowTheEmptyPanelThenTheirProjectsWhichOpenEditAndDelete() {
        StandIn.loginAs("2");
        ActivityController<MyProjectAct> controller = Robolectric.buildActivity(MyProjectAct.class).setup();
        MyProjectAct act = controller.get();
        // User 2 owns no project at first, so the empty panel must show.
        StandIn.await(() -> act.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        // The row is copied with deepCopy so that project 4 itself stays unchanged. The copy gets
        // id 402 and owner 2.
        JsonObject mine = StandIn.start().find("projects", "4").deepCopy();
        mine.addProperty("id", "402");
        mine.addProperty("member_id", "2");
        StandIn.start().table("projects").add(mine);
        // Pausing and resuming makes the screen load its list again, now with the added row.
        controller.pause().resume();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 1 && rv.getVisibility() == View.VISIBLE);
        StandIn.click(rv, 0);
        Intent detail = shadowOf(act).getNextStartedActivity();
        // Joining the class name and the id extra checks both values in one assertion, for example
        // "...MyProjectDetailAct402".
        assertEquals(MyProjectDetailAct.class.getName() + "402", detail.getComponent().getClassName() + detail.getStringExtra("id"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(UploadProjectAct.class.getName() + "402", edit.getComponent().getClassName() + edit.getStringExtra("id"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Deleting only happens after the confirm button in the dialog is pressed. The row must
        // then be gone from "projects", and the empty panel must return.
        StandIn.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StandIn.await(() -> act.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertNull(StandIn.start().find("projects", "402"));
    }

    @Test
    public void uploadFormRefusesAMissingFieldThenSendsTheProjectWithItsMediaToMyProjects() throws Exception {
        StandIn.loginAs("1");
        // With read permission granted, each media slot opens the system picker directly, which
        // pick expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.READ);
        UploadProjectAct act = Robolectric.buildActivity(UploadProjectAct.class).setup().get();
        TagFlowLayout tags = act.findViewById(R.id.flowLayout);
        // The tag layout holds one child per "demand_type" row once the types have loaded.
        StandIn.await(() -> tags.getChildCount() == StandIn.start().table("demand_type").size());
        // With nothing filled in, the first field in the form's check order is reported as
        // missing.
        act.findViewById(R.id.tv_upload).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.edt_company_name, R.id.edt_company_address, R.id.edt_jutxq, R.id.edt_company_intro,
                R.id.edt_hexjzl, R.id.edt_shangyms, R.id.edt_xiangmjj, R.id.edt_contact, R.id.edt_duty};
        for (int id : fields) ((EditText) act.findViewById(id)).setText("上传测试");
        // The date picker must be confirmed for the registration time to be set.
        act.findViewById(R.id.tv_register_time).performClick();
        StandIn.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Each of these four selectors opens a popup list, and the first row of each is chosen.
        for (int id : new int[]{R.id.tv_suoshy, R.id.tv_niansr, R.id.tv_renygm, R.id.tv_zibjd}) {
            act.findViewById(id).performClick();
            StandIn.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0);
        }
        tags.getChildAt(0).performClick();
        pick(act, R.id.img_hexcp, "core.png");
        pick(act, R.id.img_project_video, "road.mp4");
        pick(act, R.id.tv_upload_bp, "plan.pdf");
        act.findViewById(R.id.tv_upload).performClick();
        // Even with every other field filled, the form stops at the missing phone.
        assertEquals("请填写联系人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.edt_phone)).setText("13900000000");
        ((CheckBox) act.findViewById(R.id.cb_agreement)).setChecked(true);
        // An empty file fails to upload: the loading dialog closes and says so, and a new pick is sent.
        pick(act, R.id.tv_upload_bp, "empty.pdf", new byte[0]);
        act.findViewById(R.id.tv_upload).performClick();
        StandIn.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog must not still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(act, R.id.tv_upload_bp, "plan.pdf");
        act.findViewById(R.id.tv_upload).performClick();

        // peek waits for the next screen without taking it from the queue, so the assertion below
        // can still read it.
        StandIn.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(UploadProjectSuccessAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        JsonObject p = null;
        // The loop keeps the last matching row, which is taken to be the one just uploaded by
        // member 1.
        for (JsonElement e : StandIn.start().table("projects")) {
            if ("1".equals(e.getAsJsonObject().get("member_id").getAsString())) p = e.getAsJsonObject();
        }
        assertEquals("上传测试", p.get("company_name").getAsString());
        for (String media : new String[]{"product_one_image", "cover_video", "bp"}) {
            // Stored media URLs may end in commas, which are trimmed off before opening;
            // "a/b.png,," becomes "a/b.png". Each file must give at least one byte.
            try (InputStream in = new URL(p.get(media).getAsString().replaceAll(",+$", "")).openStream()) {
                assertTrue(media, in.read() >= 0);
            }
        }
        // The uploaded project must also appear in the reply of the my-projects request.
        call(new ProjectImpl().myList());
        assertTrue(reply[0].contains("上传测试"));

        UploadProjectSuccessAct done = Robolectric.buildActivity(UploadProjectSuccessAct.class).setup().get();
        done.findViewById(R.id.tv_my_project).performClick();
        assertEquals(MyProjectAct.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roadshowCentreFromTheLiveTabShowsCentresAndTheirLivesAndOnlineTeachingItsChannels() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class, new Intent().putExtra("tabIndex", 2)).setup().get();
        // Waits for the tab's content to be built before clicking its "more" link.
        StandIn.await(() -> main.findViewById(R.id.tv_luyzx_more) != null);
        main.findViewById(R.id.tv_luyzx_more).performClick();
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(CityLyCenterAct.class.getName(), centre.getComponent().getClassName());
        CityLyCenterAct act = Robolectric.buildActivity(CityLyCenterAct.class, centre).setup().get();
        RecyclerView left = act.findViewById(R.id.rv_left);
        RecyclerView right = act.findViewById(R.id.rv_right);
        // Two centres are listed, and the first is selected at the start. Its lives are those of
        // publisher "1", so the right list must match that count.
        StandIn.await(() -> left.getAdapter().getItemCount() == 2 && right.getAdapter().getItemCount() == lives("1"));
        StandIn.click(left, 1);
        // Choosing the second centre reloads the right list with publisher "2"'s lives.
        StandIn.await(() -> right.getAdapter().getItemCount() == lives("2"));
        StandIn.click(right, 0);
        assertEquals(LiveDetailActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_xiansjx_more).performClick();
        OnlineTeachAct teach = Robolectric.buildActivity(OnlineTeachAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView channels = teach.findViewById(R.id.recyclerView);
        StandIn.await(() -> channels.getAdapter().getItemCount() == 2);
        StandIn.click(channels, 1);
        Intent channel = shadowOf(teach).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), channel.getComponent().getClassName());
        // The second channel row passes a SubscribeModel whose id is "2".
        assertEquals("2", ((SubscribeModel) channel.getSerializableExtra("model")).id);
    }

    /**
     * Counts the "lives" rows whose publisher_id equals the given id. It gives 0 when none match.
     */
    private static int lives(String publisher) {
        int n = 0;
        for (JsonElement e : StandIn.start().table("lives")) {
            if (publisher.equals(e.getAsJsonObject().get("publisher_id").getAsString())) n++;
        }
        return n;
    }

    /** Picks a new file for the slot as the system picker would hand it back. */
    private static void pick(Activity act, int slot, String name) throws Exception {
        pick(act, slot, name, new byte[]{1, 2, 3, 4});
    }

    /**
     * Writes content to a file in the app's files folder, clicks the slot, and returns that file's
     * Uri as a RESULT_OK answer to the request the click made.
     */
    private static void pick(Activity act, int slot, String name, byte[] content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), content);
        act.findViewById(slot).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        // The picker request is also taken off the plain started-activity queue, so later
        // getNextStartedActivity checks do not see it.
        shadowOf(act).getNextStartedActivity();
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}
