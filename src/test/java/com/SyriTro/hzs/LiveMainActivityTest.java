/*
 * Checks which page LiveMainActivity shows in its fl_content container. It covers the page named
 * by the "tabIndex" extra, the home page when there is no extra, a page switch on a tab click, and
 * that just one restored page is visible after recreation. The shown() helper returns the class of
 * the first visible fragment in that container.
 */
package com.SyriTro.hzs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.ui.fragment.KnowledgeFragment;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.fragment.HomeLiveFragment;
import com.SyriTro.hzs.ui.activity.lives.fragment.LiveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The Robolectric application must be the one stored in MyApplication.instance.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class).putExtra("tabIndex", 1);
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class, intent).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals(6, tabs.getChildCount());
        // Child 1 of ll_tabs is the tab that the extra value 1 selects.
        assertEquals("学知识", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(KnowledgeFragment.class, shown(activity));
        tabs.getChildAt(2).performClick();
        assertEquals(LiveFragment.class, shown(activity));
    }

    @Test
    public void opensOnTheHomeTabWithoutTheExtra() {
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        assertEquals(HomeLiveFragment.class, shown(activity));
    }

    @Test
    public void aRecreatedScreenShowsOnePage() {
        ActivityController<LiveMainActivity> c = Robolectric.buildActivity(LiveMainActivity.class).setup();
        ((LinearLayout) c.get().findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        c.recreate();
        // Recreation restores fragments through the manager; counting the visible ones in
        // fl_content catches restored pages shown over each other.
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) shown++;
        }
        assertEquals(1, shown);
    }

    /** The class of the page that the screen shows. */
    private static Class<?> shown(LiveMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) return f.getClass();
        }
        // Returns null when no page is visible, which the callers' assertEquals reports as a
        // mismatch.
        return null;
    }
}
