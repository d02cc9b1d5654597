package celb.utils;

import com.blankj.utilcode.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String checks and the app's settings, read once from the shipped assets/config.json.
 */
public class StringUtils {
    private static JSONObject config;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns the value under key as a string ("" when absent); a nested object or list comes
     * back as its JSON text.
     */
    public static String getConfig(String key) {
        if (config == null) {
            try {
                config = new JSONObject(ResourceUtils.readAssets2String("config.json"));
            } catch (JSONException e) {
                MLog.error("StringUtils", "config.json: " + e.getMessage());
                config = new JSONObject();
            }
        }
        return config.optString(key, "");
    }
}
