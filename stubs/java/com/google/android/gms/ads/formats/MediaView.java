// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    /**
     * A plain empty frame here; it never shows ad media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
