package celb.work.Adpos;

import celb.work.ADType;
import celb.work.AdPositon;

/**
 * One way of showing ads of a type, as an SKU registers it.
 */
public abstract class AdTypeImpl {
    public abstract void init();

    public abstract void show(AdPositon adPositon, String placeId, String info);

    public abstract void hidden();

    public abstract boolean isReady();

    public abstract ADType getADType();
}
