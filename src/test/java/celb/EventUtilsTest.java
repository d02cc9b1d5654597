/*
 * Robolectric tests of EventUtils' reporting, driven through MyMainActivity's onCreate, which
 * calls EventUtils.init. A TrackerServer started once for the class keeps the query of each
 * request it receives in its queries list. Each test clears that list first and polls it, since
 * events arrive later. The system property "oaid" steers what MdidSdkHelper answers, so it is
 * cleared after every test.
 */
package celb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import celb.work.xiaomi.XM_Constans;

import com.blankj.utilcode.util.Utils;
import com.evmevex.buin.activity.MyMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import tracker.TrackerServer;

/** The tracker stand-in serves TLS through the JDK's own providers, so Conscrypt stays off. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EventUtilsTest {
    /**
     * Same day length as DeviceUtil, so shifting firstInstallTime by whole multiples moves the
     * install day by exactly that many days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static TrackerServer tracker;
    private Application app;

    @BeforeClass
    public static void startTracker() throws Exception {
        // The keystore path is read from the tracker.keystore system property.
        tracker = new TrackerServer(System.getProperty("tracker.keystore"));
    }

    @AfterClass
    public static void stopTracker() {
        tracker.stop();
    }

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        tracker.queries.clear();
    }

    @After
    public void clearIds() {
        // An oaid left set would change the id answer for the next test.
        System.clearProperty("oaid");
    }

    /** Starts the main screen, which starts EventUtils, and lets the id service answer. */
    private static EventUtils startMainScreen() {
        // Cleared so the value returned below comes from this start.
        EventUtils.Instance = null;
        Robolectric.setupActivity(MyMainActivity.class);
        // MdidSdkHelper posts its answer to the main looper, so idling runs that callback before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return EventUtils.Instance;
    }

    /** Waits until the tracker has received the named event and returns its query. */
    private static String received(String name) throws InterruptedException {
        // Polls up to 200 times at 50 ms each, about 10 seconds, before failing.
        for (int tries = 0; tries < 200; tries++) {
            for (String query : tracker.queries) {
                if (query.contains("name=" + name)) {
                    return query;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " not received, only " + tracker.queries);
    }

    private static long count(String name) {
        // Counts without waiting, so callers first wait for a later event before trusting a count.
        return tracker.queries.stream().filter(query -> query.contains("name=" + name)).count();
    }

    @Test
    public void doEventSendsNameAppIdAndOaid() throws Exception {
        System.setProperty("oaid", "oaid-1");
        startMainScreen().doEvent("level_start");
        String query = received("level_start");
        assertTrue(query.contains("appid=" + XM_Constans.APP_ID));
        assertTrue(query.contains("oaid=oaid-1"));
        // With an OAID present, neither fallback id is sent.
        assertFalse(query.contains("imei=") || query.contains("android_id"));
    }

    @Test
    public void withoutOaidSendsImeiElseAndroidId() throws Exception {
        // Granting the permission and setting a device id opens the IMEI path when no oaid
        // property is set.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("imei-1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        startMainScreen().doEvent("with_imei");
        String query = received("with_imei");
        assertTrue(query.contains("imei=imei-1"));
        assertFalse(query.contains("android_id"));

        // Without a device id the report falls back to the Android id.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
        startMainScreen().doEvent("without_imei");
        query = received("without_imei");
        assertTrue(query.contains("android_id=android-1"));
        assertFalse(query.contains("imei="));
    }

    @Test
    public void impressionOnceAndClickCountOnFifthCallOnly() throws Exception {
        EventUtils events = startMainScreen();
        events.doReportimpression("native");
        events.doReportimpression("native");
        // Four clicks here and the fifth below: ipu_qualify must show up only after the fifth.
        for (int click = 1; click <= 4; click++) {
            events.doReportClickCount("native");
        }
        // Used as a marker: once it has arrived, the zero count below is checked.
        events.doEvent("fourth_click");
        received("fourth_click");
        assertEquals(0, count("ipu_qualify"));
        events.doReportClickCount("native");
        received("ipu_qualify");
        // A sixth click must not report again.
        events.doReportClickCount("native");
        events.doEvent("sixth_click");
        received("sixth_click");
        assertEquals(1, count("ipu_qualify"));
        // Two impressions of the same type give one impression report.
        assertEquals(1, count("impression"));
    }

    @Test
    public void idsOnInstallDaysTwoAndSevenSendRetention() throws Exception {
        System.setProperty("oaid", "oaid-1");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Two days back makes getInstallDays return 3 (2 whole days + 1), a day with no retention
        // event, so the tracker sees only day_three.
        info.firstInstallTime = System.currentTimeMillis() - 2 * DAY_MS;
        startMainScreen().doEvent("day_three");
        received("day_three");
        assertEquals(1, tracker.queries.size());

        // One day back is day 2, where starting the screen alone sends next_day_open.
        info.firstInstallTime = System.currentTimeMillis() - DAY_MS;
        startMainScreen();
        received("next_day_open");
        // Six days back is day 7, which sends retention_7d.
        info.firstInstallTime = System.currentTimeMillis() - 6 * DAY_MS;
        startMainScreen();
        received("retention_7d");
    }
}
