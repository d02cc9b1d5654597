/*
 * Static wrappers passing a tag and message straight to Android's Log at info, error or debug
 * level.
 */
package celb.utils;

import android.util.Log;

/**
 * Tagged log lines on Android's log.
 */
public class MLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
