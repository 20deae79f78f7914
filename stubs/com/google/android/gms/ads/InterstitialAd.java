// Stand-in for Google Mobile Ads' InterstitialAd (the ad SDK is not served here): loads fail with
// no fill, as AdRequest explains, so isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.ListenerSource {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, whereas the real class keeps it for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public AdListener adListener() {
        return adListener;
    }
}
