package celb.work.xiaomi;

import celb.work.ADType;

/**
 * RewardVideo ads, shown as NativeNew's template ad under the RewardVideo unit id.
 */
public class RewardVideo extends NativeNew {
    @Override
    public ADType getADType() {
        return ADType.RewardVideo;
    }
}
