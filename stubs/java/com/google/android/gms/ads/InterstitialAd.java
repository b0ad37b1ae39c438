// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        AdRequest.noAd("interstitial " + adUnitId, null);
    }

    /**
     * Always false here; the real one turns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
