/*
 * Registers the ad implementations for the name xiaomi, giving each ad type its own new instance
 * so no two types share state. Inline maps to the interstitial, and Native and NativeUnified each
 * get a separate NativeNew.
 */
package celb.work.xiaomi;

import android.content.Context;

import celb.work.ADType;
import celb.work.SKUImpl;

public class SKUXiaoMiImpl extends SKUImpl {
    public SKUXiaoMiImpl() {
        this.name = "xiaomi";
        this.registeredAdImpl.put(ADType.Banner, new Banner());
        this.registeredAdImpl.put(ADType.NativeBanner, new NativeBannerNew());
        this.registeredAdImpl.put(ADType.Inline, new Interstitial());
        this.registeredAdImpl.put(ADType.RewardVideo, new RewardVideo());
        this.registeredAdImpl.put(ADType.FullScreenVideo, new FullVideo());
        this.registeredAdImpl.put(ADType.Native, new NativeNew());
        this.registeredAdImpl.put(ADType.NativeUnified, new NativeNew());
        this.registeredAdImpl.put(ADType.NativeSplash, new NativeSplash());
    }

    private void initSDK() {
    }


    public static void initReady(Context context, boolean isDebug) {
    }
}
