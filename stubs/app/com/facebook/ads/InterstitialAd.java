/*
 * Stand-in for the ad service's interstitial, compiled into the app in place of the ad library.
 * It never has an ad: nothing is loaded, and show does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    /** The context and placement id are ignored. */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /** Always false, so callers never show an ad. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Always true: there is no valid ad. */
    public boolean isAdInvalidated() {
        return true;
    }

    public void show() {
    }

    public void destroy() {
    }
}
