/*
 * Shows a Google Mobile Ads native ad inside a list row. The constructor starts a load at once and
 * asks for both the app-install and the content format through one AdLoader. An ad of either
 * format is inflated into its own layout, filled by the matching populate method, and put into the
 * fl_adplaceholder frame in place of what it held. Each populate method first registers the asset
 * views with the ad view, then copies the ad's text and images into them, hides optional assets
 * the ad lacks, and attaches the ad last. Each holder that is constructed issues its own request.
 */
package kids.com.rhyme.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The ad unit id given to the AdLoader built in refreshAd.
     */
    final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    LayoutInflater inflater;

    public NativeAdViewHolder(View itemView) {
        super(itemView);

        // The inflater for the two ad layouts comes from the shared ActivitySwitchHelper context.
        inflater = (LayoutInflater) ActivitySwitchHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showNativeAd();


    }

    private void showNativeAd() {
        // Requests both formats so that either kind of ad can fill the row.
        refreshAd(true, true);
    }


    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The lifecycle callback only forwards onVideoEnd to the default implementation.
        VideoController vc = nativeAppInstallAd.getVideoController();

        // The VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Register the asset views with the NativeAppInstallAdView.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        adView.setImageView(mainImageView);

        // The media view stays hidden, and the ad's first image is shown in the plain image view
        // instead.
        mediaView.setVisibility(View.GONE);

        List<NativeAd.Image> images = nativeAppInstallAd.getImages();

        // With no images, the image view keeps whatever the layout gives it.
        if (images.size() > 0) {
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (nativeAppInstallAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the space, so the layout does not shift between ads
            // with and without a price.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // The rating comes as a Double and is converted to float for the RatingBar.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // Of these assets only the logo is checked for null, and a missing logo leaves its space
        // empty.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    private void refreshAd(boolean appinstall, boolean content) {

        // With both formats turned off, no loader or request is built.
        if (!appinstall && !content) {
            return;
        }


        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context, adUnitId);

        if (appinstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    // The ad view is inflated without a parent and is attached by the addView
                    // below.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater
                            .inflate(R.layout.native_layout_installed, null);
                    populateAppInstallAdView(appInstallAd, adView);
                    // Clearing the frame first leaves just one ad view in the row.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }

            });
        }
        if (content) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.native_layout_content, null);
                    populateContentAdView(contentAd, adView);
                    // Clearing the frame first leaves just one ad view in the row.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);


                }
            });
        }


        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {


            }
        }).build();
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);


    }
}
