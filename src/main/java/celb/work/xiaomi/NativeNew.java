/*
 * Shows a template native ad from the mediation SDK inside the shared native_layout container of
 * the main activity. show reads the placement settings from AdManager, then init picks an ad unit
 * id and creates the template loader. requestAd then sizes the container for the screen
 * orientation, fills it with a placeholder layout and loads an ad into it. Only the first loaded
 * ad is rendered there; a load error empties the container, and load, render and show errors all
 * ask the game to show an interstitial instead. hidden empties the container again.
 */
package celb.work.xiaomi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import celb.utils.RandomUtil;
import celb.utils.StringUtils;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.AdPositon;
import celb.work.Adpos.AdTypeImpl;

import com.blankj.utilcode.util.ScreenUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.evmevex.buin.activity.Logger;
import com.evmevex.buin.activity.MyMainActivity;
import com.evmevex.crglib.core.ResourceUtil;

import gamelib.GameApi;

import java.util.List;

public class NativeNew extends AdTypeImpl {

    private AdPositon adPos;
    private MMAdTemplate mAdTemplate;
    private int mAdIndex = 0;
    private int mAdSizeIndex = 0;
    private int mSize = 0;
    private int nativeValue = 0;
    private int mistakeValue = 0;
    private String layoutName="nativebanner";
    public NativeNew() {
        Logger.log("NativeNew--00");
    }

    @Override
    public void show(AdPositon ads, String placeId, String info) {
        Logger.log("nativeNew--show");
        // With no placement for placeId, the earlier adPos and settings are kept and init still
        // runs.
        AdPositon position = AdManager.instance().get(placeId);
        if (position != null) {
            nativeValue = position.getIs_native();
            mistakeValue = position.getMistake_area_size();
            // A zero mistake area size from the placement is replaced by 15.
            if (mistakeValue==0){
                mistakeValue = 15;
            }
            this.adPos = position;
        }
        // Every show builds a new template loader and requests a fresh ad, so nothing is
        // preloaded.
        init();
    }

    @Override
    public void hidden() {
        Logger.log("NativeNew-hidden");
        if (MyMainActivity.native_layout != null) {
            MyMainActivity.native_layout.removeAllViews();
        }
    }

    @Override
    public boolean isReady() {
        // Always true, so callers never wait for a preload; the ad is loaded inside show.
        return true;
    }

    @Override
    public ADType getADType() {
        return ADType.Native;
    }

    @Override
    public void init() {
        Logger.log("NativeNew-init02");
        // Unit id priority: a non-empty id that AdManager holds for the Native type wins;
        // otherwise RandomUtil.isHit chooses between the two constant ids.
        String adId= XM_Constans.NATIVE_POS_ID;
        if(RandomUtil.isHit()){
            adId=XM_Constans.NATIVE_POS_ID2;
        }
        String sid=AdManager.instance().getAdUnitIdByAdType(getADType());
        if(!StringUtils.isEmpty(sid)){
            adId=sid;
        }
        Logger.log("NativeNew-init022-"+adId);
        mAdTemplate = new MMAdTemplate(MyMainActivity.sInstance, adId);
        mAdTemplate.onCreate();
        reCreate(0);


    }

    private void reCreate(final int isNative) {

        Logger.log("NativeNew-reCreate");
        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image whatever the real screen size is.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        int layId=ResourceUtil.getLayoutId(MyMainActivity.sInstance,"fragment_template");
        Logger.log("NativeNew-requestAd-" + layId);
        ViewGroup v=(ViewGroup)View.inflate(MyMainActivity.sInstance,layId,null);

        // The cast requires native_layout to carry FrameLayout parameters; any other parent type
        // throws ClassCastException.
        FrameLayout.LayoutParams params_f = (FrameLayout.LayoutParams)MyMainActivity.native_layout.getLayoutParams();

        // On a 1920 by 1080 landscape screen, top and bottom margins become 194 and left and right
        // 480; in portrait on a 1080-wide screen, left and right become 108 and the top and bottom
        // margins keep their previous values.
        if(ScreenUtils.isLandscape()){
            params_f.topMargin= (int) (ScreenUtils.getScreenHeight()*0.18);
            params_f.bottomMargin=(int) (ScreenUtils.getScreenHeight()*0.18);
            params_f.leftMargin = (int)(ScreenUtils.getScreenWidth()*0.25);
            params_f.rightMargin = (int)(ScreenUtils.getScreenWidth()*0.25);
        }else {
            params_f.leftMargin = (int)(ScreenUtils.getScreenWidth()*0.1);
            params_f.rightMargin = (int)(ScreenUtils.getScreenWidth()*0.1);
        }

        MyMainActivity.native_layout.setLayoutParams(params_f);
        // The inflated placeholder replaces the old content, and the container is raised above its
        // siblings so the ad is drawn on top.
        MyMainActivity.native_layout.removeAllViews();
        MyMainActivity.native_layout.addView(v);
        MyMainActivity.native_layout.bringToFront();
        adConfig.setTemplateContainer(MyMainActivity.native_layout);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // The placeholder is removed before the first ad is shown, so the SDK renders into
                // an empty container; a null or empty list only logs and leaves the placeholder in
                // place.
                if (ads != null && !ads.isEmpty()) {
                    MyMainActivity.native_layout.removeAllViews();

                    ads.get(0).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        public void onAdLoaded() {
                            Logger.log("NativeNew-showAd-onAdLoaded");
                        }

                        @Override
                        public void onAdRenderFailed() {
                            Logger.log("NativeNew-showAd-onAdRenderFailed");
                            // Render failure and show error both fall back to an interstitial
                            // request tagged bannerad, and the container keeps its contents.
                            GameApi.postShowInter("bannerad","MMFeedAd-onAdError");
                        }

                        @Override
                        public void onError(MMAdError error) {
                            Logger.log("TemplateAdFragment" + "code = " + error.errorCode + "msg = " + error.errorMessage);
                            GameApi.postShowInter("bannerad","MMFeedAd-onAdError");
                        }

                        @Override
                        public void onAdShow() {
                            Logger.log("NativeNew-showAd-onAdShow");
                        }

                        @Override
                        public void onAdClicked() {
                            Logger.log("NativeNew-showAd-onAdClicked");

                        }

                        @Override
                        public void onAdDismissed() {
                            Logger.log("NativeNew-showAd-onAdDismissed");
                        }
                    });
                }else{
                    Logger.log("NativeNew-showAd-list-null");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // On load failure the container is cleared before the interstitial fallback is
                // requested.
                MyMainActivity.native_layout.removeAllViews();
                GameApi.postShowInter("bannerad","MMFeedAd-onAdError");
            }
        });
    }


}
