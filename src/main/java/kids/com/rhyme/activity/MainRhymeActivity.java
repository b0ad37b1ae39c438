/*
 * Runs the home screen: a list made from three fixed section descriptors, more rows appended from
 * a background fetch, and buttons for rating, sharing and ads. onCreate binds the views and
 * registers this activity with ActivitySwitchHelper. It then either loads the list or shows a
 * tappable offline message, routes any notification extras, sets up rating prompts and shows the
 * interstitial the helper returned. A back press with an empty fragment back stack opens a custom
 * dialog. Its confirm button passes to the superclass back handling, and its cancel button may
 * show the interstitial.
 */
package kids.com.rhyme.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Constants;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainRhymeActivity extends AppCompatActivity implements View.OnClickListener {

    UniversalRecyclerView rhymeRecyclerView;
    RelativeLayout rootLayout;
    ImageView rateUsButton, shareAppButton, showAdButton, unlockLiveButton;
    TextView noConnectionText;
    InterstitialAd interstitialAd;
    public static int VIDEO_COUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rhymes);
        // Dialogs built later inflate with ActivitySwitchHelper.getContext(), so this activity is
        // registered here and again in onResume.
        ActivitySwitchHelper.setContext(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // May be null, which is why each use below checks it first.
        interstitialAd = ActivitySwitchHelper.loadInterstitial();

        FacebookSdk.sdkInitialize(this);

        rateUsButton = findViewById(R.id.rate_us);
        shareAppButton = findViewById(R.id.share_app);
        showAdButton = findViewById(R.id.show_ad);
        unlockLiveButton = findViewById(R.id.unlock_live);
        noConnectionText = findViewById(R.id.no_connection);
        rhymeRecyclerView = findViewById(R.id.rhyme_rv);
        rootLayout = findViewById(R.id.rl_view);

        rateUsButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        showAdButton.setOnClickListener(this);
        unlockLiveButton.setOnClickListener(this);
        checkConnectionAndReload();

        // Routing happens only when a "tag" extra is present. It runs after the load, so when
        // online the list is already filled even when routing opens another app.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getString("tag", null) != null) {
            handleNotification();
        }
        // Configures the rating thresholds before showRateDialogIfMeetsConditions reads them, and
        // counts this launch through monitor().
        initializeRating();

        if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID))
            AppRate.showRateDialogIfMeetsConditions(this);
        // Shown straight away at startup, with only the null check, unlike the cancel button,
        // which also checks isLoaded.
        if (interstitialAd != null)
            interstitialAd.show();
    }

    /**
     * Exact tags "video", "videoinapp" and "rate" each return after acting. "video" opens the
     * message as a video, and "videoinapp" uses the in-app player only when the YouTube app is
     * installed, otherwise the same path as "video". The other tags are matched by substring in a
     * fixed order, so "promo_web" takes the promo branch because it is tested before "web".
     */
    public void handleNotification() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tag = getIntent().getExtras().getString("tag", null);
            String message = getIntent().getExtras().getString("message", null);
            String messageTitle = getIntent().getExtras().getString("title", null);
            if (tag != null) {
                if (tag.equals("video")) {
                    if (message != null)
                        Util.watchYoutubeVideo(message, MainRhymeActivity.this);
                    return;
                } else if (tag.equals("videoinapp")) {
                    if (Util.isAppInstalled("com.google.android.youtube", MainRhymeActivity.this)) {
                        // Without a title extra the player screen gets a fixed default heading.
                        if (messageTitle != null)
                            Util.openVideoActivity(MainRhymeActivity.this, message, messageTitle);
                        else
                            Util.openVideoActivity(MainRhymeActivity.this, message, "Latest Best Videos");
                        return;
                    } else {
                        Util.watchYoutubeVideo(message, MainRhymeActivity.this);
                        return;
                    }
                } else if (tag.equals("rate")) {
                    if (Util.isAppInstalled("com.android.vending", MainRhymeActivity.this)) {
                        ActivitySwitchHelper.rateApp();
                    } else {
                        // Without the store app, this branch starts a fresh instance of this
                        // activity.
                        startActivity(new Intent(this, MainRhymeActivity.class));
                    }
                    return;
                } else if (tag.contains("instagram")) {
                    if (Util.isAppInstalled("com.instagram.android", MainRhymeActivity.this)) {
                        if (message != null) {
                            Util.openInstagram(message, MainRhymeActivity.this);
                            return;
                        }
                    }
                } else if (tag.contains("promo")) {
                    if (Util.isAppInstalled("com.android.vending", MainRhymeActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The message is treated as a package id; without one, the listing for
                        // this app's own package opens.
                        if (message != null)
                            intent.setData(Uri.parse("market://details?id=" + message));
                        else
                            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, MainRhymeActivity.class));
                    }
                    return;
                } else if (tag.contains("web")) {
                    // Unlike the other substring branches, this one passes the message without a
                    // null check.
                    ActivitySwitchHelper.openInBrowser(message);
                }
            }
        }
    }

    /**
     * When offline, the list is hidden and the message becomes clickable, so onClick sends a tap
     * on it back here to retry. When online, the list is rebuilt and the message hidden.
     */
    void checkConnectionAndReload() {

        if (!CheckNetwork.isInternetAvailable(this)) {
            rhymeRecyclerView.setVisibility(View.GONE);
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setOnClickListener(this);
            return;
        }
        loadRhymes();
        noConnectionText.setVisibility(View.GONE);
    }

    /**
     * Builds the three section descriptors that UniversalRecyclerView reads. Only their keys,
     * values and order are set here, and the list starts in the order one, first, second.
     */
    void loadRhymes() {

        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        JSONObject jsonObject1 = new JSONObject(), jsonObject2 = new JSONObject(), jsonObject3 = new JSONObject();
        try {
            jsonObject1.put("ty", "rv");
            jsonObject1.put("type", "h");
            jsonObject1.put("tag", "one");
            jsonObject1.put("load", "https://www.jasonbase.com/things/MEMA.json");

            jsonObject2.put("ty", "rv");
            jsonObject2.put("type", "v");
            jsonObject2.put("tag", "first");
            jsonObject2.put("load", "https://www.jasonbase.com/things/QL3J.json");

            jsonObject3.put("ty", "rv");
            jsonObject3.put("type", "g");
            jsonObject3.put("tag", "second");
            jsonObject3.put("load", Urls.testing);

            jsonObjects.add(jsonObject1);
            jsonObjects.add(jsonObject2);
            jsonObjects.add(jsonObject3);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Filled before the background fetch starts, so rows fetched later go after these three
        // sections.
        rhymeRecyclerView.fill(jsonObjects);
        rhymeRecyclerView.setVisibility(View.VISIBLE);
        loadDataOnBottom("https://www.jasonbase.com/things/xBqA.json", rhymeRecyclerView);
    }


    /**
     * Fetches url on AsyncTask's thread pool, so the fetch does not queue behind other tasks on
     * the default serial executor. Status 0 is taken as success, and the response is cast to
     * JSONObject. Each element of its "data" array is then appended in order. Other statuses are
     * ignored.
     */
    private void loadDataOnBottom(String url, final UniversalRecyclerView recyclerView) {

        BasicCallBack basicCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {

                if (status == 0) {
                    ArrayList<JSONObject> jsonObjects = new ArrayList<>();
                    JSONArray jsonArray;
                    JSONObject jsonObject = (JSONObject) response;
                    try {

                        jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObjects.add(jsonArray.getJSONObject(i));
                        }
                        // Appended only after the whole loop, so a missing "data" key or a
                        // non-object element throws first, and nothing is added.
                        recyclerView.addToListEnd(jsonObjects);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new BaseCustomAsyncClass(basicCallBack, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        hide();
    }

    private void hide() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Other screens also register themselves with ActivitySwitchHelper, so returning here must
        // make this activity current again before any dialog or helper call.
        ActivitySwitchHelper.setContext(this);
    }

    @Override
    public void onClick(View view) {

        // The no_connection view only gets this listener while offline, so its branch retries the
        // load.
        if (view.getId() == R.id.rate_us) {
            ActivitySwitchHelper.rateApp();
        } else if (view.getId() == R.id.share_app) {
            ActivitySwitchHelper.shareApp();
        } else if (view.getId() == R.id.no_connection) {
            checkConnectionAndReload();
        } else if (view.getId() == R.id.unlock_live) {

        } else if (view.getId() == R.id.show_ad) {
            ActivitySwitchHelper.openGoogleInterstitial();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // Pops the framework fragment back stack before showing the exit dialog, so the dialog
        // appears only when no fragment is left to pop.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return;
        }
        onBackCallDialog();
    }

    public void onBackCallDialog() {
        openExitDialogBox(rootLayout, false);
    }

    /**
     * Inflates custom_dialog with parent for layout parameters only, without attaching it, and
     * widens the dialog window to full width. With isExitApp true, the banner is hidden and the
     * title replaced. Otherwise the banner is loaded through the helper. In this class it is only
     * reached with false, from onBackCallDialog.
     */
    public void openExitDialogBox(final ViewGroup parent, final boolean isExitApp) {

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ActivitySwitchHelper.getContext()).inflate(R.layout.custom_dialog, parent, false);
        final Dialog dialog = new Dialog(ActivitySwitchHelper.getContext());
        dialog.setContentView(linearLayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();

        final TextView titleView = linearLayout.findViewById(R.id.textView_title);
        titleView.setText(getString(R.string.back_dialog));
        TextView next_but = linearLayout.findViewById(R.id.next_button);
        TextView cancel_but = linearLayout.findViewById(R.id.cancel_button);

        if (isExitApp) {
            linearLayout.findViewById(R.id.unit_adview).setVisibility(View.GONE);
            titleView.setText("Do you want to exit the app ?");
        } else {
            AdView adView = linearLayout.findViewById(R.id.unit_adview);
            ActivitySwitchHelper.openAdviewAd(adView);
        }

        next_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls the superclass directly because this class's onBackPressed would just open
                // the dialog again.
                MainRhymeActivity.super.onBackPressed();
            }
        });

        cancel_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The interstitial is shown only if it exists and has finished loading.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }


    /**
     * The rate dialog waits until at least 2 days after install and 3 launches. After "later" is
     * chosen, it reminds 3 days on. The button callback does nothing with the choice.
     */
    private void initializeRating() {

        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {

                    }
                })
                .monitor();
    }
}
