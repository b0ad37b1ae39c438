/*
 * Opens MainRhymeActivity afresh in each test and taps the rows of its list by their visible text,
 * as a user would. Each test follows where the tap leads: which activity opens and with which
 * extras, which video a player shows, which analytics events were sent and which outside intents
 * fired. A row that opens a page inside the home screen is checked there instead of through a
 * started intent. Installing packages mid-test switches the rows that depend on other apps from a
 * fallback to their direct path.
 */
package kids.com.rhyme.holders;

import static kids.com.rhyme.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.VideoViewActivity;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Each kind of row on the home screen, tapped as a user taps it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    private static MainRhymeActivity home() {
        return Robolectric.buildActivity(MainRhymeActivity.class).setup().get();
    }

    /**
     * Builds a map holding only category and action, then asks whether the tracker's sent list
     * contains an equal entry.
     */
    private static boolean tracked(String category, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("category", category);
        event.put("action", action);
        return AnalyticsApplication.getDefaultTracker().getSent().contains(event);
    }

    /**
     * The view found as the player is read as a TextView, and its text gives the id of the loaded
     * video.
     */
    private static String playing(YoutubeActivity player) {
        return ((TextView) player.findViewById(R.id.youtube_player)).getText().toString();
    }

    @Test
    public void aVideoCardOpensThePlayerOnItsVideo() {
        tap(home(), "Twinkle Twinkle Little Star");
        YoutubeActivity player = follow(YoutubeActivity.class);
        assertEquals("yCjJyiqpAuU", playing(player));
        assertEquals("Twinkle Twinkle Little Star", player.getIntent().getStringExtra("name"));
        // A lone card passes its own id and name, and no responseJson extra.
        assertNull(player.getIntent().getStringExtra("responseJson"));
    }

    @Test
    public void aCategorySpeaksLogsAndOpensItsPlaylistWhoseVideosTheRunningPlayerSwitches() {
        MainRhymeActivity home = home();
        tap(home, "Animal Songs");
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the engine's init listener by hand with SUCCESS before reading the spoken
        // text, so the name is checked as spoken once the engine reports ready.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Animal Songs", shadowOf(speech).getLastSpokenText());
        assertTrue(tracked("Categories", "Animal Songs"));

        tap(home, "Baa Baa Black Sheep");
        // The player is built from the intent that the tap started and kept as a controller, so
        // that the test can take it through pause, stop and destroy at the end.
        ActivityController<YoutubeActivity> screen = Robolectric.buildActivity(YoutubeActivity.class, started()).setup();
        YoutubeActivity player = screen.get();
        assertEquals("bZ6Gn1X0xzw", playing(player));
        // Tapping another video inside the running player changes the loaded id in place, and
        // started() is asserted null, so the switch must not go through a new intent.
        tap(player, "Five Little Ducks");
        assertEquals("kmmKi-g9s_c", playing(player));
        assertNull(started());
        screen.pause().stop().destroy();
        // Tearing the screen down must clear the static youTubePlayer field.
        assertNull(YoutubeActivity.youTubePlayer);
    }

    @Test
    public void aCustomCategoryOpensItsPage() {
        MainRhymeActivity home = home();
        tap(home, "Lullabies");
        // A custom category opens as a page inside the home activity rather than as a new
        // activity: its item is found on the home screen, and exactly one back-stack entry is
        // added.
        text(home, "Rock-a-bye Baby");
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aStoryCardOpensTheStoryWithItsRelatedStories() {
        tap(home(), "The Golden Goose");
        StoryActivity story = follow(StoryActivity.class);
        // The story screen must show the story's title and a related story, and its description
        // starts with the story's opening words.
        text(story, "The Golden Goose");
        assertTrue(text(story, "The Fox and the Grapes").isShown());
        assertTrue(((TextView) story.findViewById(R.id.des_textView)).getText().toString().startsWith("A kind boy"));
    }

    @Test
    public void theOfflineBlockPlaysTheBundledVideo() {
        MainRhymeActivity home = home();
        // Climbs three parents from a known item's text view to reach the section's RecyclerView,
        // then clicks the first holder; this relies on the depth at which the row layout nests its
        // views.
        RecyclerView section = (RecyclerView) text(home, "Twinkle Twinkle Little Star").getParent().getParent().getParent();
        section.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoViewActivity video = follow(VideoViewActivity.class);
        assertEquals(0, video.getIntent().getIntExtra("pos", -1));
        VideoView view = (VideoView) ((FrameLayout) video.findViewById(android.R.id.content)).getChildAt(0);
        // The bundled video plays from a raw resource, so its URI ends with that resource's id.
        assertTrue(shadowOf(view).getVideoURIString().endsWith("/" + R.raw.offline_video));
    }

    @Test
    public void theOfflineStoriesButtonListsTheBundledStories() {
        MainRhymeActivity home = home();
        // The offline button first lists the bundled stories on the home screen; tapping one of
        // them starts StoryActivity with the story's description in the des extra.
        tap(home, "Read Stories Offline");
        tap(home, "The Thirsty Crow");
        Intent story = started();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(story.getStringExtra("des").startsWith("A thirsty crow"));
    }

    @Test
    public void aProductOpensTheInAppBrowserOrTheOutsideBrowser() {
        // Each product's image is reached through the parent of its name's text view. One product
        // opens BrowserActivity, which loads its link in a WebView and makes a banner request; the
        // other product hands its link to an outside intent instead.
        MainRhymeActivity home = home();
        ((View) text(home, "Story Puzzle").getParent()).findViewById(R.id.product_image).performClick();
        BrowserActivity browser = follow(BrowserActivity.class);
        text(browser, "Story Puzzle");
        assertEquals("https://shop.tinytunes.example/puzzle", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(1, adRequests("banner"));

        ((View) text(home, "Rhyme Book").getParent()).findViewById(R.id.product_image).performClick();
        assertEquals("https://shop.tinytunes.example/book", started().getDataString());
    }

    @Test
    public void aPromoInTheGridActsOnItsTag() {
        MainRhymeActivity home = home();
        RecyclerView grid = (RecyclerView) text(home, "Rhyme Book").getParent().getParent().getParent();
        // Positions 2 and 3 of the grid are promos with different tags. The first opens a web link
        // and logs a Promo event whose action is the link followed by " open"; the second opens a
        // mailto link.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.promo_image).performClick();
        assertEquals("https://shop.tinytunes.example/piano", started().getDataString());
        assertTrue(tracked("Promo", "https://shop.tinytunes.example/piano open"));
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.promo_image).performClick();
        assertEquals("mailto:shop@tinytunes.example", started().getDataString());
    }

    @Test
    public void contactAndShareButtons() {
        MainRhymeActivity home = home();
        // Contact starts a mailto intent and Share the App starts ACTION_SEND.
        tap(home, "Contact Us");
        assertEquals("mailto:hello@tinytunes.example", started().getDataString());
        tap(home, "Share the App");
        assertEquals(Intent.ACTION_SEND, started().getAction());
    }

    @Test
    public void anArticleOpensInTheBrowserAndItsButtonsShare() {
        MainRhymeActivity home = home();
        tap(home, "Bedtime routines");
        Intent article = started();
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        // The article's link goes in the url extra and its list position, 6, in pos, and a Shorts
        // event is logged.
        assertEquals("https://tinytunes.example/shorts/a4", article.getStringExtra("url"));
        assertEquals(6, article.getIntExtra("pos", -1));
        assertTrue(tracked("Shorts", "Open Shorts"));

        tap(home, "SHARE");
        // Before the package is installed, SHARE only toasts; afterwards the same tap sends the
        // article's text straight to that package.
        assertEquals(home.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        install("com.whatsapp");
        tap(home, "SHARE");
        Intent share = started();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Singing with your child"));
        tap(home, "CALL US");
        // CALL US opens a send link with a fixed number and greeting, and VISIT opens the
        // article's own link.
        assertTrue(started().getDataString().startsWith("https://api.whatsapp.com/send?phone=911234567890&text=Hello"));
        tap(home, "VISIT");
        assertEquals("https://tinytunes.example/classes", started().getDataString());

        install("com.facebook.katana");
        // The Facebook button is found beside the article's title, and it targets that package
        // once the package is installed.
        TextView facebook = text(home, "Bedtime routines");
        ((View) facebook.getParent()).findViewById(R.id.share_on_fb).performClick();
        assertEquals("com.facebook.katana", started().getPackage());
    }

    @Test
    public void theNativeAdRowAsksTheStandInForAnAd() {
        RecyclerView list = (RecyclerView) home().findViewById(R.id.rhyme_rv);
        // Waits for all eight rows. No native request is counted until the list scrolls to
        // position 7, so the request is made when that row binds.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(0, adRequests("native"));
        list.scrollToPosition(7);
        waitFor(() -> adRequests("native") == 1);
    }
}
