/*
 * Walks through the app's screens under Robolectric. Each pass builds the activity named by the
 * current intent and advances the main looper in 100 ms steps for up to 10 s. It prints the joined
 * text of the screen's views whenever that text changes, then moves on to whatever activity the
 * screen starts. The run ends when a screen starts nothing within that time.
 */
package com.ffxiaomi.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as the host: opens the manifest's launcher activity, runs
 * the main looper, follows each started activity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null launch intent, for example when there is no launcher activity, skips the loop.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            String shown = null;
            // Reset so the loop below can tell whether this screen started another.
            intent = null;
            // Up to 101 snapshots, from 0 to 10000 ms inclusive, ending early once a start is
            // seen.
            for (int ms = 0; ms <= 10000 && intent == null; ms += 100) {
                String now = texts(activity.getWindow().getDecorView());
                if (!now.equals(shown)) {
                    System.out.println(String.format("%5d ms %s: %s", ms, screen.getSimpleName(), now));
                    shown = now;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first text of every TextView under view, each in brackets, as in "[a][b]"; other leaf
     * views add "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the condition stops the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
