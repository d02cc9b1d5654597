package celb.work.xiaomi;

import celb.work.ADType;

/**
 * Inline ads, shown as NativeNew's template ad under the Inline unit id.
 */
public class Interstitial extends NativeNew {
    @Override
    public ADType getADType() {
        return ADType.Inline;
    }
}
