/*
 * Boots SplashScreenActivity afresh in each test through launch() and works its launch screen the
 * way a user would, with clicks and back presses. Each test then checks the views, dialogs, toasts
 * and started intents that follow. The promo lists fill after launch, so those checks wait with
 * waitFor before asserting counts. The rate button's label and target depend on which packages are
 * installed, so one test launches twice, before and after an install.
 */
package kids.com.rhyme.activity;

import static kids.com.rhyme.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch screen: its promo lists, rate or share, leaving, and subscribing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static SplashScreenActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity
        // already has its views laid out and its loads under way.
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void promoListsFillFromTheFeedsAndStartOpensHome() {
        SplashScreenActivity splash = launch();
        UniversalRecyclerView ads = splash.findViewById(R.id.ads_rv);
        UniversalRecyclerView appAds = splash.findViewById(R.id.app_ads_rv);
        // Both lists fill after launch, so asserting at once would see empty adapters; the wait
        // ends only when the ads list is shown and the app grid holds three items.
        waitFor(() -> ads.getVisibility() == View.VISIBLE && appAds.getAdapter().getItemCount() == 3);
        assertEquals(2, ads.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) appAds.getLayoutManager()).getSpanCount());

        splash.findViewById(R.id.start_button).performClick();
        assertEquals(MainRhymeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theAdsListShowsOnlyWhenItsLoadSucceeds() {
        SplashScreenActivity splash = launch();
        waitFor(() -> splash.adsRecyclerView.getVisibility() == View.VISIBLE);
        splash.adsRecyclerView.setVisibility(View.GONE);
        // Drives the load callback by hand: status 1 must leave the list hidden, while status 0
        // with a JSON body must show it. The list was hidden by hand first, so the second assert
        // proves that the callback itself made it visible.
        splash.adsLoadCallback.callBack(1, null);
        assertEquals(View.GONE, splash.adsRecyclerView.getVisibility());
        splash.adsLoadCallback.callBack(0, new JSONObject());
        assertEquals(View.VISIBLE, splash.adsRecyclerView.getVisibility());
    }

    @Test
    public void rateOpensTheStorePageWithTheStoreAppElseShares() {
        SplashScreenActivity splash = launch();
        // Without the store package the button reads Share and sends plain text whose end is the
        // app's store id.
        assertEquals("Share", ((TextView) splash.findViewById(R.id.rate_text)).getText().toString());
        splash.findViewById(R.id.rate_button).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=kids.com.naniteremorni"));

        // A new launch is needed after the install, because the label and the target are settled
        // when the screen is set up.
        install("com.android.vending");
        splash = launch();
        assertEquals("Rate Us", ((TextView) splash.findViewById(R.id.rate_text)).getText().toString());
        splash.findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=kids.com.naniteremorni", started().getDataString());
    }

    @Test
    public void backAsksFirstThenLeaves() {
        SplashScreenActivity splash = launch();
        splash.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.back_dialog), ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        // The back press shows a dialog rather than finishing, and one banner request is counted
        // by then.
        assertEquals(1, adRequests("banner"));
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // After cancel the dialog is closed, the activity keeps running and one interstitial
        // request has been counted.
        assertEquals(1, adRequests("interstitial"));

        splash.onBackPressed();
        // A second back press shows the dialog again, and its confirm button finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void subscribeIsHiddenAndItsConfirmOpensSignIn() {
        SplashScreenActivity splash = launch();
        View subscribe = splash.findViewById(R.id.subscribe);
        assertEquals(View.GONE, subscribe.getVisibility());
        // performClick ignores visibility, so the hidden button's listener still runs; its dialog
        // shows no ad view.
        subscribe.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.unit_adview).getVisibility());
        dialog.findViewById(R.id.next_button).performClick();
        // Confirming leads to the sign-in screen, which here toasts that sign-in is unavailable
        // and finishes itself.
        GoogleSignInActivity signIn = follow(GoogleSignInActivity.class);
        assertEquals("Sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn.isFinishing());
    }
}
