/*
 * Runs the entry screen: a start button to MainRhymeActivity, a rate-or-share button, and two
 * lists filled from remote sources. The ads list becomes visible only when its load callback
 * reports status 0, and the app list uses a three-column grid. A back press always opens a dialog
 * with a banner. Its confirm button passes to the superclass back handling, and its cancel button
 * opens an interstitial. The same dialog in subscribe mode sends the user to GoogleSignInActivity,
 * but the subscribe button is hidden at the end of onCreate.
 */
package kids.com.rhyme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseUser;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Constants;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashScreenActivity extends Activity implements View.OnClickListener {

    UniversalRecyclerView adsRecyclerView, appAdsRecyclerView;
    LinearLayout  startButton, rateButton, subscribeButton, splashLayout;
    TextView rateText;
    BasicCallBack adsLoadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ActivitySwitchHelper.setContext(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        String tag = null;
        if (getIntent() != null && getIntent().getExtras() != null)
            tag = getIntent().getExtras().getString("tag", null);

        startButton = findViewById(R.id.start_button);
        rateButton = findViewById(R.id.rate_button);
        subscribeButton = findViewById(R.id.subscribe);
        adsRecyclerView = findViewById(R.id.ads_rv);
        appAdsRecyclerView = findViewById(R.id.app_ads_rv);
        rateText = findViewById(R.id.rate_text);
        splashLayout = findViewById(R.id.splash_relative);

        startButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        // Without the store app, the button is relabelled and onClick runs the same check to share
        // instead of rate.
        if (!ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID)) {
            rateText.setText("Share");
        }
        // Only sets VISIBLE, so after a failed load the list keeps whatever visibility the layout
        // gives it.
        adsLoadCallback = new BasicCallBack() {
            @Override
            public void callBack(int status, Object o) {
                if (status == 0) {
                    adsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };

        adsRecyclerView.fill("https://www.jasonbase.com/things/mXjd.json", null, adsLoadCallback);
        // Uses ActivitySwitchHelper.context, which is only valid because setContext ran earlier in
        // onCreate. The layout manager is set before filling, so rows come out three per row.
        appAdsRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        appAdsRecyclerView.fill("https://www.jasonbase.com/things/K0l2.json");
        subscribeButton.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.start_button) {
            startActivity(new Intent(this, MainRhymeActivity.class));
        } else if (view.getId() == R.id.rate_button) {
            if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID))
                ActivitySwitchHelper.rateApp();
            else
                ActivitySwitchHelper.shareApp();
        } else if (view.getId() == R.id.subscribe) {
           openExitDialogBox(splashLayout, true);
        }
    }

    public void onBackCallDialog() {
        openExitDialogBox(splashLayout, false);
    }

    /**
     * With isSubscribe true, the banner is hidden, the title becomes the subscription text, and
     * confirm opens sign-in. Otherwise, the banner loads and confirm leaves the screen.
     */
    public void openExitDialogBox(final ViewGroup parent, final boolean isSubscribe) {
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

        if (isSubscribe) {
            linearLayout.findViewById(R.id.unit_adview).setVisibility(View.GONE);
            titleView.setText("Do you want to subscribe for Parenting Tips, Kids Education Apps News" +
                    " and much more ? \n" + " If yes then please select gmail account and" +
                    " proceed. \n" + " We will send you an email once in a week.");
        }
        else {
            AdView adView = linearLayout.findViewById(R.id.unit_adview);
            ActivitySwitchHelper.openAdviewAd(adView);
        }
        next_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isSubscribe) {
                    startActivity(new Intent(ActivitySwitchHelper.context, GoogleSignInActivity.class));
                } else {
                    // Goes to the superclass because this class's onBackPressed only reopens the
                    // dialog.
                    SplashScreenActivity.super.onBackPressed();
                }
            }
        });

        cancel_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike the main screen, cancel always asks the helper for an interstitial, with
                // no loaded check here.
                ActivitySwitchHelper.openGoogleInterstitial();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the dialog.
        onBackCallDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateUI(FirebaseUser account) {
        if (account != null) {
            subscribeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity, since screens opened from here replace the helper's context.
        ActivitySwitchHelper.setContext(this);
    }
}
