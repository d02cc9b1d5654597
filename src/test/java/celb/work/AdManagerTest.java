/*
 * Robolectric tests that call AdManager.instance() after MyMainActivity has started and check what
 * lands in its static native_layout. They cover which unit id each placement's ad shows, the
 * layout's margins by orientation, hiding, render errors that reach GameApi's log, and the
 * template splash screen's countdown and exits. The system properties "ads.nofill", "ads.norender"
 * and "ads.renderfailed" switch load and render outcomes and are cleared after each test so they
 * don't leak into the next. The timing helpers come from GameNativeSplashAdActivityTest.
 */
package celb.work;

import static com.evmevex.buin.activity.GameNativeSplashAdActivityTest.idleFor;
import static com.evmevex.buin.activity.GameNativeSplashAdActivityTest.started;
import static com.evmevex.buin.activity.GameNativeSplashAdActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import celb.work.xiaomi.XM_Constans;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.evmevex.buin.activity.GameNativeNewSplashAdActivity;
import com.evmevex.buin.activity.MyMainActivity;
import com.ffxiaomi.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private MyMainActivity main;

    @Before
    public void startMainScreen() {
        // Gives the utilcode helpers their application, which the asset read behind
        // StringUtils.getConfig and ScreenUtils need.
        Utils.init(RuntimeEnvironment.getApplication());
        main = Robolectric.setupActivity(MyMainActivity.class);
    }

    @After
    public void clearAdSettings() {
        System.clearProperty("ads.nofill");
        System.clearProperty("ads.norender");
        System.clearProperty("ads.renderfailed");
    }

    /**
     * Shows a placement and idles the main looper so the posted load answer runs, then returns the
     * text of native_layout's first child, which the tests expect to read "ad " plus the unit id.
     */
    private String shownAd(String placeId) {
        AdManager.instance().show(placeId, "");
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) MyMainActivity.native_layout.getChildAt(0)).getText().toString();
    }

    /**
     * Either native unit id is accepted, since the native implementation may use either of the
     * two.
     */
    private static boolean isDefaultNativeAd(String ad) {
        return ad.equals("ad " + XM_Constans.NATIVE_POS_ID) || ad.equals("ad " + XM_Constans.NATIVE_POS_ID2);
    }

    private static FrameLayout.LayoutParams margins() {
        return (FrameLayout.LayoutParams) MyMainActivity.native_layout.getLayoutParams();
    }

    @Test
    public void nativePlacementShowsInNativeLayoutAndHides() {
        assertTrue(isDefaultNativeAd(shownAd("native")));
        // Portrait: 10% of screen width on each side, cut to int; a 320 px wide screen gives 32.
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.1), margins().leftMargin);
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.1), margins().rightMargin);
        AdManager.instance().hidden("native");
        assertEquals(0, MyMainActivity.native_layout.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void nativeMarginsInLandscape() {
        shownAd("native");
        // Landscape: 18% of screen height top and bottom and 25% of width at the sides; a 480 px
        // wide screen gives 120 at the sides.
        assertEquals((int) (ScreenUtils.getScreenHeight() * 0.18), margins().topMargin);
        assertEquals((int) (ScreenUtils.getScreenHeight() * 0.18), margins().bottomMargin);
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.25), margins().leftMargin);
        assertEquals((int) (ScreenUtils.getScreenWidth() * 0.25), margins().rightMargin);
    }

    @Test
    public void renderErrorReachesGame() {
        // With rendering switched off, the first GameApi log line must mention bannerad.
        System.setProperty("ads.norender", "1");
        AdManager.instance().show("native", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("GameApi").get(0).msg.contains("bannerad"));

        System.clearProperty("ads.norender");
        System.setProperty("ads.renderfailed", "1");
        AdManager.instance().show("native", "");
        shadowOf(Looper.getMainLooper()).idle();
        // A render failure adds a second GameApi line on top of the first.
        assertEquals(2, ShadowLog.getLogsForTag("GameApi").size());
    }

    @Test
    public void eachTypeReachesItsRegisteredImplementation() {
        // Each placement's type picks its registered implementation, which shows the unit id that
        // "unit_ids" gives for that type.
        assertEquals("ad xm-banner-unit", shownAd("banner"));
        assertEquals("ad xm-nativebanner-unit", shownAd("nativebanner"));
        assertEquals("ad xm-inline-unit", shownAd("inline"));
        assertEquals("ad xm-rewardvideo-unit", shownAd("rewardvideo"));
        assertEquals("ad xm-fullvideo-unit", shownAd("fullvideo"));
        // The nativeunified placement ends up on one of the default native unit ids.
        assertTrue(isDefaultNativeAd(shownAd("nativeunified")));
    }

    @Test
    public void templateSplashShowsAdAndCountsDownToMainScreen() {
        // The splash placement starts GameNativeNewSplashAdActivity from the main screen instead
        // of drawing into native_layout.
        AdManager.instance().show("splashgame", "");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameNativeNewSplashAdActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the splash is built
        // from the captured intent.
        Activity splash = Robolectric.buildActivity(GameNativeNewSplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = splash.findViewById(R.id.temp_mosads_splash_container);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().startsWith("ad xm-splash-unit-"));
        // At 800 ms the label reads 3 s; 3300 ms later, 4100 ms in, it reaches 0 s, one step per
        // 1100 ms.
        idleFor(800);
        assertEquals("Skip 3s", text(splash, R.id.temp_mosads_skip_view));
        idleFor(3300);
        assertEquals("Skip 0s", text(splash, R.id.temp_mosads_skip_view));
        idleFor(1700);
        // 1700 ms after reaching zero nothing has started yet; 500 ms more, 6300 ms in all, brings
        // the main screen.
        assertNull(started(splash));
        idleFor(500);
        assertEquals(MyMainActivity.class.getName(), started(splash));
    }

    @Test
    public void templateSplashLeavesAtOnceOnNoFillOrRenderFailure() {
        // With no fill, the splash must go straight back to the main screen.
        System.setProperty("ads.nofill", "1");
        Activity splash = Robolectric.setupActivity(GameNativeNewSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMainActivity.class.getName(), started(splash));

        System.clearProperty("ads.nofill");
        // The same holds for a loaded ad whose render fails.
        System.setProperty("ads.renderfailed", "1");
        Activity unrendered = Robolectric.setupActivity(GameNativeNewSplashAdActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMainActivity.class.getName(), started(unrendered));
    }
}
