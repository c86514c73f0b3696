// Stand-in for the ad service's banner: the ad service is not rebuilt here. A plain View that
// layouts can hold; it has no ad to serve, so it stays empty and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips the library's check that the ad size and unit id are set first.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
