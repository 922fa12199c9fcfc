package com.SyriTro.hzs;


import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.ProjectImpl;
import com.SyriTro.hzs.lvy.ui.activity.MyProjectDetailAct;
import com.SyriTro.hzs.lvy.utils.QiNiuUtils;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    private final String[] reply = new String[2];

    @Before
    public void setUp() {
        StandIn.start();
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        // the request helpers close the loading dialog of the running screen
        Robolectric.buildActivity(LiveMainActivity.class).setup();
    }

    private ProjectImpl call(ProjectImpl impl) {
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
        StandIn.await(() -> rv.getAdapter().getItemCount() == StandIn.start().table("projects").size());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProjectDetailAct.class.getName(), detail.getComponent().getClassName());

        MyProjectDetailAct act = Robolectric.buildActivity(MyProjectDetailAct.class, detail).setup().get();
        String name = StandIn.start().find("projects", detail.getStringExtra("id")).get("name").getAsString();
        StandIn.await(() -> name.equals(((TextView) act.findViewById(R.id.tv_project_name)).getText().toString()));
        act.findViewById(R.id.tv_thumb_num).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedListFiltersByCategoryAndPages() {
        call(new ProjectImpl().findList(2, null, "d", 1, "12", null));
        assertTrue(reply[0].contains("社区生鲜店") && reply[0].contains("校园咖啡") && !reply[0].contains("远程问诊平台"));
        assertTrue(reply[0].contains("\"category\"") && reply[0].contains("\"next\":0"));
        call(new ProjectImpl().findList(null, null, "d", 1, null, 2));
        assertTrue(reply[0].contains("\"next\":1"));
    }

    @Test
    public void likeNeedsLoginAndShowsInTheDetail() {
        call(new ProjectImpl().projectThumb(2, "1"));
        assertEquals("405", reply[1]);
        StandIn.loginAs("2");
        call(new ProjectImpl().projectThumb(2, "1"));
        call(new ProjectImpl().detail("1", "d"));
        assertTrue(reply[0].contains("\"is_zan\":1") && reply[0].contains("\"zanNum\":\"1\"") && reply[0].contains("财务报表.pdf"));
        call(new ProjectImpl().projectThumb(2, "1"));
        call(new ProjectImpl().detail("1", "d"));
        assertTrue(reply[0].contains("\"is_zan\":0"));
    }

    @Test
    public void qiniuUploadLandsOnTheStandIn() throws Exception {
        StandIn.loginAs("2");
        File f = File.createTempFile("bpf", ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        String[] url = new String[1];
        QiNiuUtils qiNiu = new QiNiuUtils();
        qiNiu.setUploadListener(new QiNiuUtils.UploadListener() {
            @Override
            public void uploadResult(String result) {
                url[0] = result;
            }
        });
        qiNiu.uploadFile(Collections.singletonList(media));
        StandIn.await(() -> url[0] != null);
        String link = url[0];
        assertTrue(link, link.startsWith(System.getProperty("hzs.server") + "/files/"));
        try (InputStream in = new URL(link).openStream()) {
            byte[] got = new byte[4];
            assertEquals(4, in.read(got));
            assertArrayEquals(new byte[]{1, 2, 3, 4}, got);
        }
    }
}
