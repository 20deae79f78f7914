// Stand-in for Google Mobile Ads' AdRequest (the ad SDK is not served here). There is no ad
// network here, so every load ends in ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Reports the failed load to the listener that source holds once the caller's code has run,
     * on the main thread, as the real SDK does.
     */
    static void failLater(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.adListener();
                if (listener != null) {
                    // Only onAdFailedToLoad is ever called, so onAdLoaded never fires here, unlike
                    // a filled load in the real SDK.
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface ListenerSource {
        AdListener adListener();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
