// Stand-in for Google Mobile Ads' AdListener (the ad SDK is not served here): the callbacks that
// the app overrides, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
