package com.evmevex.buin.activity;

import android.util.Log;

/**
 * Writes the module's trace lines to Android's log.
 */
public class Logger {
    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
