// Stand-in for the Google Mobile Ads SDK's interstitial (see MobileAds). With no ad server here a
// request never loads one and drops any ad it replaces; only a test's own call to simulateLoaded()
// loads one. show() then stands for the user closing the ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the id, whereas the SDK keeps it and throws if loadAd is called before one is set;
     * this stub makes no such check.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        Log.d("Ads", "interstitial request, no fill");
    }

    /** For tests only. */
    public void simulateLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.d("Ads", "interstitial shown");
            // The listener is called without a null check, so show() on a loaded ad with no
            // listener set throws here, while the SDK just has no one to tell.
            listener.onAdClosed();
        }
    }
}
