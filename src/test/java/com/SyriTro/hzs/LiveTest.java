package com.SyriTro.hzs;

import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.LiveImpl;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Before
    public void setUp() {
        StandIn.start();
        Robolectric.buildActivity(LiveMainActivity.class).setup();
    }

    /** Sends one LiveImpl request and returns "ok:<data>" or "<code>:<msg>". */
    private static String reply(java.util.function.Function<LiveImpl, LiveImpl> request) {
        AtomicReference<String> out = new AtomicReference<>();
        request.apply(new LiveImpl()).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(String result) {
                out.set("ok:" + result);
            }

            @Override
            public void _onSuccessOther(String code, String msg) {
                out.set(code + ":" + msg);
            }
        });
        StandIn.await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void livesNowHoldOnlyRunningLives() {
        String r = reply(l -> l.liveNow(1));
        assertTrue(r, r.startsWith("ok:") && r.contains("医疗健康专场"));
        assertFalse(r, r.contains("融资第一课"));
    }

    @Test
    public void aPublishersLivesNeedThePublisher() {
        assertTrue(reply(l -> l.more("2", 1, null)).contains("融资第一课"));
        assertEquals("400:请选择频道", reply(l -> l.more(null, 1, null)));
    }

    @Test
    public void roadshowCentresAreListedByType() {
        String r = reply(l -> l.cityRoadShow(1));
        assertTrue(r, r.contains("杭州路演中心") && !r.contains("商业计划书怎么写"));
    }
}
