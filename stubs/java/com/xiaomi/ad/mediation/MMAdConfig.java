/*
 * Stand-in for the Xiaomi ad mediation SDK (not served by any registry): the request settings
 * of one ad load.
 */
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig {
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    private ViewGroup templateContainer;

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
