package celb.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app on this device.
 */
public class DeviceUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * The app's day since install: 1 on the install day, 2 on the next, and so on; 0 when the
     * package can't be read.
     */
    public static int getInstallDays(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (int) ((System.currentTimeMillis() - installed) / DAY_MS) + 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
