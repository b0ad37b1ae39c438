/*
 * Static helpers over Robolectric's main looper and shadows. waitFor drives the looper until a
 * condition holds or 20 seconds pass; text and tap build on it to find views by their text;
 * started and follow read the intents the app asked for, which Robolectric records instead of
 * launching. install fakes an installed package so the app's package checks find it.
 */
package kids.com.rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kids.com.naniteremorni.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: waiting for the fetches, finding what a screen shows, following intents. */
public final class Screens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where fetches deliver their results, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time; each turn advances the looper 100 ms and sleeps 5 ms so
        // the background fetch threads can finish and post back.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown text view that reads text, scrolling the home list until it comes. */
    public static TextView text(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.rhyme_rv);
        // One-element arrays because the lambda can capture only effectively final locals but must
        // keep the found view and the scroll position between turns.
        TextView[] found = {null};
        int[] position = {0};
        waitFor(() -> {
            found[0] = find(activity.getWindow().getDecorView(), text);
            // Scrolls one row further on each turn that finds nothing, wrapping with the modulo so
            // that unbound rows get built; with 8 rows it visits positions 0 to 7 and then 0
            // again.
            if (found[0] == null && list != null && list.getAdapter().getItemCount() > 0)
                list.scrollToPosition(position[0]++ % list.getAdapter().getItemCount());
            return found[0] != null;
        });
        return found[0];
    }

    public static TextView find(View view, String text) {
        // contentEquals compares characters with any CharSequence, so a styled text matches its
        // plain string.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps the view that shows text, or its parent row when that is the view that listens. */
    public static void tap(Activity activity, String text) {
        View view = text(activity, text);
        // Walks up until a view has a click listener, so a text inside a clickable row taps the
        // row.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The position of the row that holds the view, in the list right above it. */
    public static int position(View view) {
        // Climbs to the direct child of the nearest RecyclerView, the row whose adapter position
        // is returned.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    }

    /** How often the ad stand-in was asked for this kind of ad. */
    public static long adRequests(String kind) {
        // Counts the log lines under the "Ads" tag that contain the kind, such as "interstitial"
        // or "banner".
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains(kind)).count();
    }

    public static Intent started() {
        // Each call takes the next recorded intent off the queue, so two calls return two
        // different starts, or null once none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for last, as Android would. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen prepares itself as it would after a
        // real start.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
