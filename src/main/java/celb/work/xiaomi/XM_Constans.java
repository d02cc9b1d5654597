package celb.work.xiaomi;

/**
 * The Xiaomi app and ad unit ids used when the config gives none (placeholders here).
 */
public class XM_Constans {
    public static final String APP_ID = "xm-app-id";
    public static final String NATIVE_POS_ID = "xm-native-unit-1";
    public static final String NATIVE_POS_ID2 = "xm-native-unit-2";
    public static final String NATIVE_POSSPLASH_ID = "xm-splash-unit-1";
    public static final String NATIVE_POSSPLASH_ID2 = "xm-splash-unit-2";
}
