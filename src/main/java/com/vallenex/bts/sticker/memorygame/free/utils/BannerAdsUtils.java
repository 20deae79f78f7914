/*
 * Requests one ad for the given AdView and attaches a listener that switches its visibility by the
 * outcome. The constructor ignores its context, so an instance holds no state and can serve any
 * number of banners.
 */
package com.vallenex.bts.sticker.memorygame.free.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner for either screen: visible once an ad has loaded, gone if loading fails.
 */
public class BannerAdsUtils {
    public BannerAdsUtils(Context context) {
    }

    public void buildBannerAds(final AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
    }
}
