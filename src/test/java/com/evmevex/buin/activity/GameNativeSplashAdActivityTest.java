/*
 * Robolectric tests of GameNativeSplashAdActivity: the screen shows the app name, the version and
 * a splash ad, counts its skip label down and then starts MyMainActivity. A skip, a pause followed
 * by a resume, a no-fill answer or a render failure also lead to the main screen. The static
 * helpers advance the main looper's clock, read a TextView and name the next started activity, and
 * AdManagerTest reuses them.
 */
package com.evmevex.buin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ffxiaomi.sdk.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameNativeSplashAdActivityTest {
    @Before
    public void startUtils() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearAdSettings() {
        System.clearProperty("ads.nofill");
        System.clearProperty("ads.renderfailed");
    }

    /**
     * Runs the main-looper tasks due within the given time and moves its clock forward, so
     * countdowns are checked without real waiting.
     */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null when nothing was started; reading the next started activity takes it off the list, so a
     * later call sees only newer starts.
     */
    public static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsAppAndAdThenCountsDownToMainScreen() {
        Activity splash = Robolectric.setupActivity(GameNativeSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xiaomi Ad Module", text(splash, R.id.mosads_appname));
        assertEquals("1.0", text(splash, R.id.mosads_appversion));
        TextView ad = (TextView) ((ViewGroup) splash.findViewById(R.id.mosads_splash_container)).getChildAt(0);
        assertTrue(ad.getText().toString().startsWith("ad xm-splash-unit-"));
        for (int count = 3; count >= 0; count--) {
            // The first reading at 800 ms shows 3 s, then each 1100 ms lowers it by one, reaching
            // 0 s at 4100 ms.
            idleFor(count == 3 ? 800 : 1100);
            assertEquals("Skip " + count + "s", text(splash, R.id.mosads_skip_view));
        }
        // The main screen starts between 5800 and 6300 ms.
        idleFor(1700);
        assertNull(started(splash));
        idleFor(500);
        assertEquals(MyMainActivity.class.getName(), started(splash));
    }

    @Test
    public void skipNoFillRenderFailureAndResumeAfterPauseGoToMainScreen() {
        Activity skipped = Robolectric.setupActivity(GameNativeSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        skipped.findViewById(R.id.mosads_skip_view).performClick();
        assertEquals(MyMainActivity.class.getName(), started(skipped));

        // setup runs the lifecycle up to resume without idling the looper, so nothing has started
        // yet.
        ActivityController<GameNativeSplashAdActivity> paused = Robolectric.buildActivity(GameNativeSplashAdActivity.class).setup();
        assertNull(started(paused.get()));
        // Returning from a pause sends the player on to the main screen.
        paused.pause().resume();
        assertEquals(MyMainActivity.class.getName(), started(paused.get()));

        System.setProperty("ads.nofill", "1");
        Activity unfilled = Robolectric.setupActivity(GameNativeSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMainActivity.class.getName(), started(unfilled));
        // On no fill the splash also finishes itself.
        assertTrue(unfilled.isFinishing());

        System.clearProperty("ads.nofill");
        System.setProperty("ads.renderfailed", "1");
        Activity unrendered = Robolectric.setupActivity(GameNativeSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMainActivity.class.getName(), started(unrendered));
    }
}
