package celb.work.xiaomi;

import celb.work.ADType;

/**
 * FullScreenVideo ads, shown as NativeNew's template ad under the FullScreenVideo unit id.
 */
public class FullVideo extends NativeNew {
    @Override
    public ADType getADType() {
        return ADType.FullScreenVideo;
    }
}
