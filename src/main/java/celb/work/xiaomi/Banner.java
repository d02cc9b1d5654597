package celb.work.xiaomi;

import celb.work.ADType;

/**
 * Banner ads, shown as NativeNew's template ad under the Banner unit id.
 */
public class Banner extends NativeNew {
    @Override
    public ADType getADType() {
        return ADType.Banner;
    }
}
