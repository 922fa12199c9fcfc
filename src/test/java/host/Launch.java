package host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.StandIn;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The host's part of the start: run by Start under Robolectric's runner. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        System.out.println("server stand-in: " + StandIn.start().baseUrl());
        LiveMainActivity activity = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A view that is not VISIBLE stops the walk for its whole subtree, so text inside hidden
        // containers is left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
