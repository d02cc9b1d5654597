/*
 * Stand-in for Umeng's common SDK log (not served by any registry): writes to Android's log.
 */
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
