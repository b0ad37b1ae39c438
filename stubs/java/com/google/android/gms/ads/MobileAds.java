// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the real SDK setup.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
