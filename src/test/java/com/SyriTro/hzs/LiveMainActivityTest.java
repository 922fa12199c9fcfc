package com.SyriTro.hzs;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {
    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void opensOnTheTabThatTheExtraNames() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("tabIndex", 1);
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals(6, tabs.getChildCount());
        assertEquals("学知识", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(1, activity.getCurrentTab());
        tabs.getChildAt(2).performClick();
        assertEquals(2, activity.getCurrentTab());
    }

    @Test
    public void opensOnTheHomeTabWithoutTheExtra() {
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        assertEquals(0, activity.getCurrentTab());
    }
}
