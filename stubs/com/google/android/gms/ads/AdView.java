// Stand-in for Google Mobile Ads' banner AdView (the ad SDK is not served here): an empty view
// whose loads fail with no fill, as AdRequest explains; it never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.ListenerSource {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored, whereas the real AdView uses it to fetch a banner.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(this);
    }

    @Override
    public AdListener adListener() {
        return adListener;
    }
}
