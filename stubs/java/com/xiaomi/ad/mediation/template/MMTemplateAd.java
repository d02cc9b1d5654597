/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): one loaded template ad.
 * Showing it puts a plain view naming its unit id into the template container, or fails with an
 * error when the system property "ads.norender" is set, or reports a failed render when
 * "ads.renderfailed" is set.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final Context context;
    private final String unitId;
    private final ViewGroup container;

    MMTemplateAd(Context context, String unitId, ViewGroup container) {
        this.context = context;
        this.unitId = unitId;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (System.getProperty("ads.norender") != null) {
            listener.onError(new MMAdError(-200, "render failed for " + unitId));
            return;
        }
        if (System.getProperty("ads.renderfailed") != null) {
            listener.onAdRenderFailed();
            return;
        }
        TextView view = new TextView(context);
        view.setText("ad " + unitId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(view);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
