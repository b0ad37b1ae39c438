// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the request and tells no listener, unlike the real AdView, which fetches a banner and
     * reports to its AdListener.
     */
    public void loadAd(AdRequest request) {
        AdRequest.noAd("banner", null);
    }
}
