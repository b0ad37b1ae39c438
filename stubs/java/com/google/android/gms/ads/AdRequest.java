// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Logs the request under the tag "Ads" and tells the listener, if any, that no ad came. */
    static void noAd(String what, AdListener listener) {
        Log.i("Ads", "no ad for " + what);
        if (listener != null)
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
