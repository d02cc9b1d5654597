package celb.work.xiaomi;

import celb.work.ADType;

/**
 * NativeBanner ads, shown as NativeNew's template ad under the NativeBanner unit id.
 */
public class NativeBannerNew extends NativeNew {
    @Override
    public ADType getADType() {
        return ADType.NativeBanner;
    }
}
