package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view (not rebuilt here). A plain empty View that layouts
 * can hold; loadAd loads nothing.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads and shows nothing, unlike the SDK's banner, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
