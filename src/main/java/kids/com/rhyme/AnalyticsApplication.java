/*
 * Keeps one analytics tracker for the whole process, and ActivitySwitchHelper.trackEvent sends
 * every event through it.
 */
package kids.com.rhyme;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static Tracker tracker;

    /** The app's one tracker. */
    public static synchronized Tracker getDefaultTracker() {
        // Synchronized, so two first calls can't both create a tracker.
        if (tracker == null)
            tracker = new Tracker();
        return tracker;
    }
}
