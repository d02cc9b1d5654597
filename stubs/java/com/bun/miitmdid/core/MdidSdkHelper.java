/*
 * Stand-in for the MSA OAID SDK (not served by any registry), which asks the device's id service.
 * Here the ids come from the system properties "oaid", "vaid" and "aaid"; the answer arrives
 * later on the main thread, OnSupport(false, null) when "oaid" is not set.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (System.getProperty("oaid") == null) {
                    listener.OnSupport(false, null);
                    return;
                }
                listener.OnSupport(true, new IdSupplier() {
                    public boolean isSupported() {
                        return true;
                    }

                    public String getOAID() {
                        return System.getProperty("oaid");
                    }

                    public String getVAID() {
                        return System.getProperty("vaid", "");
                    }

                    public String getAAID() {
                        return System.getProperty("aaid", "");
                    }
                });
            }
        });
    }
}
