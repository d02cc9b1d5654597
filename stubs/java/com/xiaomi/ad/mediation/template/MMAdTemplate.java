/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): loads template ads for
 * one unit id. There is no ad network here: a load answers later on the main thread with
 * config.adCount ads (1 when unset), or with a no-fill error when the system property
 * "ads.nofill" is set.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    private final Context context;
    private final String unitId;

    public MMAdTemplate(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (System.getProperty("ads.nofill") != null) {
                    listener.onTemplateAdLoadError(new MMAdError(-100, "no fill for " + unitId));
                    return;
                }
                List<MMTemplateAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(config.adCount, 1); i++) {
                    ads.add(new MMTemplateAd(context, unitId, config.getTemplateContainer()));
                }
                listener.onTemplateAdLoaded(ads);
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
