package com.SyriTro.hzs;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.SyriTro.hzs.ui.activity.lives.activity.HelpCenterActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.PrivacyPolicyActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.XieyiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        StandIn.start();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void webPageOpensWithItsTitleAndUrl() {
        String url = StandIn.start().baseUrl() + "/files/none";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", "频道详情");
        WebActivity a = open(WebActivity.class, intent);
        assertEquals("频道详情", text(a, R.id.tv_title));
        assertEquals(url, Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void helpCentreListsTheQuestionsAndAgreementsShowTheirText() {
        HelpCenterActivity help = open(HelpCenterActivity.class, null);
        assertTrue(((ListView) help.findViewById(R.id.list)).getAdapter().getCount() > 3);
        assertTrue(text(open(PrivacyPolicyActivity.class, null), R.id.content).startsWith("隐私政策"));
        assertEquals("用户协议", text(open(XieyiActivity.class, null), R.id.title));
        Intent vip = new Intent(RuntimeEnvironment.getApplication(), XieyiActivity.class).putExtra("des", "会员权益").putExtra("type", 1);
        assertEquals("会员权益", text(open(XieyiActivity.class, vip), R.id.content));
    }
}
