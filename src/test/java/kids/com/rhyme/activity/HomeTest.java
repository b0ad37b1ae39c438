/*
 * Each test builds MainRhymeActivity under Robolectric and checks it through the Screens helpers.
 * Some tests first change shared state: the connectivity shadow, installed packages, or the rate
 * library's preferences and singleton. The texts and counts checked come from the app's resources
 * and fetched feeds.
 */
package kids.com.rhyme.activity;

import static kids.com.rhyme.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import hotchemi.android.rate.AppRate;

import kids.com.naniteremorni.R;
import kids.com.rhyme.holders.RecyclerViewHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home screen: its sections, offline retry, notifications, rating, ads and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A null intent starts the screen as a plain launch; route passes notification extras instead.
     */
    private static MainRhymeActivity home(Intent intent) {
        return Robolectric.buildActivity(MainRhymeActivity.class, intent).setup().get();
    }

    @Test
    public void sectionsShowTheirLocalBlocksThenTheFetchedRowsThenTheBottomRows() {
        MainRhymeActivity home = home(null);
        // 8 is the home list's row count once the fetched rows are in; without this wait the
        // checks below would race the fetch.
        waitFor(() -> home.rhymeRecyclerView.getAdapter().getItemCount() == 8);
        // position counts within whichever RecyclerView directly holds the row, so these indexes
        // may lie inside a section's own list rather than the home list.
        assertEquals(1, position(text(home, "Twinkle Twinkle Little Star")));
        assertEquals(0, position(text(home, "Read Stories Offline")));
        assertEquals(1, position(text(home, "Animal Songs")));
        assertEquals(0, position(text(home, "Rhyme Book")));
        assertEquals(6, position(text(home, "Bedtime routines")));
    }

    @Test
    public void sectionTypePicksTheLayoutAndTagPicksTheLocalBlock() throws Exception {
        MainRhymeActivity home = home(null);
        // Each pair is a section's "type" and "tag". A span of 0 means a horizontal list,
        // otherwise the grid's column count; local is the row count before the fetch and fetched
        // the count after it.
        String[][] sections = {{"hg", "one"}, {"g", "first"}, {"v", "second"}, {null, "third"}};
        int[] spans = {0, 2, 1, 3};
        int[] local = {1, 1, 0, 0};
        int[] fetched = {3, 3, 2, 2};
        for (int i = 0; i < sections.length; i++) {
            RecyclerView list = (RecyclerView) LayoutInflater.from(home).inflate(R.layout.unit_rv, null);
            RecyclerViewHolder holder = new RecyclerViewHolder(list);
            // The first two cases load one feed and the last two another, so the fetched counts
            // come in pairs: 3, then 2.
            JSONObject section = new JSONObject().put("ty", "rv").put("type", sections[i][0]).put("tag", sections[i][1])
                    .put("load", "https://www.jasonbase.com/things/" + (i < 2 ? "MEMA" : "mXkd") + ".json");
            holder.fill(section, 0);
            if (spans[i] == 0)
                assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
            else
                assertEquals(spans[i], ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(local[i], list.getAdapter().getItemCount());
            int count = fetched[i];
            waitFor(() -> list.getAdapter().getItemCount() == count);
            // Filling again with the same section must not add the fetched rows a second time, so
            // the count stays where it was.
            holder.fill(section, 0);
            assertEquals(count, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void offlineStartShowsTheRetryTextAndATapOnlineLoads() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is what CheckNetwork reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainRhymeActivity home = home(null);
        assertEquals(View.GONE, home.rhymeRecyclerView.getVisibility());
        // A tap while still offline keeps the retry text and leaves the list empty.
        home.noConnectionText.performClick();
        assertEquals(View.VISIBLE, home.noConnectionText.getVisibility());
        assertEquals(0, home.rhymeRecyclerView.getAdapter().getItemCount());

        // The saved network info is restored before the second tap, which then shows the list and
        // loads it.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.noConnectionText.performClick();
        assertEquals(View.GONE, home.noConnectionText.getVisibility());
        assertEquals(View.VISIBLE, home.rhymeRecyclerView.getVisibility());
        text(home, "Read Stories Offline");
    }

    /**
     * Builds a home screen with a notification's extras and returns the first intent it started,
     * or null if it started none.
     */
    private static Intent route(String tag, String message, String title) {
        home(new Intent(app(), MainRhymeActivity.class).putExtra("tag", tag).putExtra("message", message).putExtra("title", title));
        return started();
    }

    @Test
    public void notificationTagsRouteToTheirTargets() {
        // With no apps installed, video falls back to the web page, rate and promo without the
        // store go to MainRhymeActivity, and instagram starts nothing.
        assertEquals("https://www.youtube.com/watch?v=abc", route("video", "abc", null).getDataString());
        assertEquals("https://www.youtube.com/watch?v=abc", route("videoinapp", "abc", null).getDataString());
        assertEquals(MainRhymeActivity.class.getName(), route("rate", null, null).getComponent().getClassName());
        assertEquals(MainRhymeActivity.class.getName(), route("promo", "com.x", null).getComponent().getClassName());
        assertNull(route("instagram", "kids", null));
        assertEquals("https://tinytunes.example/", route("open_web", "https://tinytunes.example/", null).getDataString());

        // Installing the apps switches each route to its app-specific intent; with no title extra
        // the player gets a default name, and an unknown tag starts nothing.
        install("com.google.android.youtube");
        install("com.android.vending");
        install("com.instagram.android");
        assertEquals("vnd.youtube:abc", route("video", "abc", null).getDataString());
        Intent inApp = route("videoinapp", "abc", null);
        assertEquals(YoutubeActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("abc", inApp.getStringExtra("videoId"));
        assertEquals("Latest Best Videos", inApp.getStringExtra("name"));
        assertEquals("Wheels", route("videoinapp", "abc", "Wheels").getStringExtra("name"));
        assertEquals("market://details?id=kids.com.naniteremorni", route("rate", null, null).getDataString());
        assertEquals("market://details?id=com.x", route("new_promo", "com.x", null).getDataString());
        assertEquals("market://details?id=kids.com.naniteremorni", route("promo", null, null).getDataString());
        assertEquals("com.instagram.android", route("instagram", "kids", null).getPackage());
        assertNull(route("videos", "abc", null));
    }

    @Test
    public void ratePromptComesAfterTwoDaysAndThreeLaunchesWithTheStoreApp() {
        // Clears the rate library's cached instance so the next launch reads the preferences
        // written below.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Install date three days back and one launch recorded; the three home() calls bring
        // launches to 2, 3 and 4: too few, then no store app, then the prompt.
        app().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)
                .putInt("android_rate_launch_times", 1).commit();
        install("com.android.vending");
        home(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Resets the dialog record so the next null check sees only dialogs from the next launch.
        ShadowDialog.reset();
        shadowOf(app().getPackageManager()).removePackage("com.android.vending");
        home(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        install("com.android.vending");
        home(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void adsAskTheStandInWhichAnswersNoAd() {
        MainRhymeActivity home = home(null);
        // Creating the screen asks for one interstitial; the button then finds none loaded and
        // asks again.
        assertEquals(1, adRequests("interstitial"));
        home.findViewById(R.id.show_ad).performClick();
        assertEquals(2, adRequests("interstitial"));
        home.onBackPressed();
        // Back on the bare home screen opens the leave dialog, which asks for a banner; cancelling
        // it starts nothing.
        assertEquals(1, adRequests("banner"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertNull(started());
    }

    @Test
    public void rateAndShareButtons() {
        MainRhymeActivity home = home(null);
        home.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=kids.com.naniteremorni", started().getDataString());
        home.findViewById(R.id.share_app).performClick();
        assertEquals(Intent.ACTION_SEND, started().getAction());
    }

    @Test
    public void backClosesAnOpenPageFirstThenAsksThenLeaves() {
        MainRhymeActivity home = home(null);
        // More Rhymes opens a page over home, and finding its row text shows that the page's list
        // has loaded.
        tap(home, "More Rhymes");
        text(home, "Rock-a-bye Baby");
        home.onBackPressed();
        // The first Back pops the page's back-stack entry, so no leave dialog appears yet; the
        // second opens it, and its next button finishes the activity.
        waitFor(() -> home.getFragmentManager().getBackStackEntryCount() == 0);
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.next_button).performClick();
        assertTrue(home.isFinishing());
    }
}
