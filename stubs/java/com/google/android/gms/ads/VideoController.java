// Stand-in for Google Mobile Ads, which no registry here serves. An ad service is not rebuilt:
// every request answers "no ad" (see AdRequest.noAd).
package com.google.android.gms.ads;

public class VideoController {

    /**
     * Ignores the callbacks, so onVideoEnd never fires.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
