/*
 * Static entry points that start screens, other apps, ads and analytics events, all through the
 * stored context, so setContext must have been called with a live context first. Uri-based actions
 * go through open, and screens get explicit intents whose extras BrowserActivity, YoutubeActivity
 * and StoryActivity read. PageFragment writes playlistJson, and openVideoActivity forwards it to
 * the player. openCustomFragment casts the context to Activity, so it works only while an activity
 * is the current context.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.BrowserActivity;
import kids.com.rhyme.activity.PageFragment;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;

/**
 * Holds the one current context, which every screen sets when it starts and resumes, and the
 * actions that screens and list rows start through it.
 */
public class ActivitySwitchHelper {

    /**
     * Holds whatever set it last; nothing in this class clears it.
     */
    public static Context context;
    /** The response of the playlist page that is open, handed to YoutubeActivity as "responseJson". */
    public static String playlistJson;
    /**
     * Replaced on every loadInterstitial call; openGoogleInterstitial reads it to see whether an
     * ad has loaded.
     */
    private static InterstitialAd interstitialAd;
    private static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String APP_MAIL = "contact@tinytunes.example";

    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAppInstalled(String packageName) {
        return Util.isAppInstalled(packageName, context);
    }

    public static int getScreenWidth() {
        return Util.getScreenWidth();
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Views the uri in whichever app handles its scheme: market, mailto or web.
     */
    private static void open(String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** Opens this app's page in the store. */
    public static void rateApp() {
        // Uses the app's own package name, so the store page follows the build's application id.
        open("market://details?id=" + context.getPackageName());
    }

    public static void shareApp() {
        Util.shareApp(context);
    }

    /** Shows the message and opens the promoted app's page in the store. */
    public static void promoApp(String appId, String message) {
        showToast(message);
        open("market://details?id=" + appId);
    }

    public static void openInBrowser(String url) {
        open(url);
    }

    public static void openInAppBrowser(String url, String name, boolean ad) {
        openInAppBrowser(url, name, ad, 0);
    }

    public static void openInAppBrowser(String url, String name, boolean ad, int position) {
        // BrowserActivity reads "url", "name" and "ad"; "pos" is sent along as well.
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url)
                .putExtra("name", name).putExtra("ad", ad).putExtra("pos", position));
    }

    public static void openMailIntent(String mail) {
        open("mailto:" + mail);
    }

    public static void openMailIntent() {
        openMailIntent(APP_MAIL);
    }

    public static void trackEvent(String category, String action) {
        AnalyticsApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category).setAction(action).build());
    }

    public static void onWhatsAppShare(String text) {
        sendTo("com.whatsapp", text, context.getString(R.string.whatsapp_not_installed));
    }

    public static void shareLinkOnFacebook(String text, String url) {
        sendTo("com.facebook.katana", text, "Facebook is not installed");
    }

    /** Sends the text to one app, or tells the user that the app is missing. */
    private static void sendTo(String packageName, String text, String missing) {
        // Checks first, so a missing app gets a toast instead of an intent aimed at a package that
        // isn't there; setPackage below sends the share to that one app.
        if (!isAppInstalled(packageName)) {
            showToast(missing);
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(packageName).putExtra(Intent.EXTRA_TEXT, text));
    }

    public static void openAdviewAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts loading a fresh ad and returns it without showing it; openGoogleInterstitial shows it
     * on a later call, once isLoaded is true.
     */
    public static InterstitialAd loadInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /** Shows the interstitial once it has loaded, else asks for a new one. */
    public static void openGoogleInterstitial() {
        // A call made before the load has finished only starts another load and shows nothing. In
        // HomeTest the first tap finds no ad loaded and asks for a second one.
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            loadInterstitial();
    }

    /** In a running YoutubeActivity the player switches to the video; elsewhere the player opens. */
    public static void openVideoActivity(String videoId, String name, String resolution, int position) {
        // While the player is the current context it switches in place, so no second player is
        // stacked on it; position and playlistJson are not used on this path.
        if (context instanceof YoutubeActivity) {
            YoutubeActivity.changeData(videoId, name);
            return;
        }
        // The player gets the open playlist's response, or null when no playlist page has stored
        // one.
        context.startActivity(new Intent(context, YoutubeActivity.class).putExtra("videoId", videoId)
                .putExtra("name", name).putExtra("pos", position).putExtra("responseJson", playlistJson));
    }

    public static void openStoryActivity(String videoId, String name, String description, int position, String resolution) {
        context.startActivity(new Intent(context, StoryActivity.class).putExtra("name", name)
                .putExtra("des", description).putExtra("pos", position));
    }

    public static void openCustomFragment(String url, String title) {
        openCustomFragment(url, title, true);
    }

    /** Opens a page over the current screen: a feed when isUrl, else the playlist of that id. */
    public static void openCustomFragment(String source, String title, boolean isUrl) {
        // PageFragment reads these three keys in onCreateView.
        Bundle arguments = new Bundle();
        arguments.putString("source", source);
        arguments.putString("title", title);
        arguments.putBoolean("is_url", isUrl);
        PageFragment page = new PageFragment();
        // The arguments are set before the transaction below, which adds the page over
        // android.R.id.content and onto the back stack, so Back removes the page before the screen
        // handles Back.
        page.setArguments(arguments);
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(android.R.id.content, page).addToBackStack(null).commit();
    }

    /** Opens the page of the stories bundled with the app. */
    public static void openStoryFragment() {
        // A null source with isUrl false makes PageFragment read its bundled stories file instead
        // of fetching.
        openCustomFragment(null, "Stories", false);
    }
}
