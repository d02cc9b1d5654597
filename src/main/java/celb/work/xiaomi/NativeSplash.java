/*
 * Native splash ad type that, when shown, starts GameNativeNewSplashAdActivity from the current
 * topmost activity; it always reports ready and does nothing on init or hide.
 */
package celb.work.xiaomi;

import android.content.Intent;

import celb.work.ADType;
import celb.work.AdPositon;
import celb.work.Adpos.AdTypeImpl;

import com.blankj.utilcode.util.ActivityUtils;
import com.evmevex.buin.activity.GameNativeNewSplashAdActivity;

public class NativeSplash extends AdTypeImpl {
    private int nativeValue = 0;
    public NativeSplash(){
        init();
    }
    @Override
    public boolean isReady() {
        // No loading step exists, so readiness is always true and show can be called at once.
        return true;
    }

    @Override
    public void init() {
    }

    @Override
    public void show(AdPositon adPositon, String advid, String adsource) {
        // The position, ad id and source arguments are ignored; a null top activity here would
        // throw before anything starts.
        ActivityUtils.getTopActivity().startActivity(new Intent(ActivityUtils.getTopActivity(), GameNativeNewSplashAdActivity.class));
    }

    @Override
    public ADType getADType() {
        return ADType.NativeSplash;
    }

    @Override
    public void hidden() {
    }
}
