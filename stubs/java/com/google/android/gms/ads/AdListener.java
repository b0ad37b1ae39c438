// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

/**
 * Only onAdFailedToLoad exists here; the real AdListener also has no-op onAdLoaded, onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
