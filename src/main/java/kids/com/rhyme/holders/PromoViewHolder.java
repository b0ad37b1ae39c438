/*
 * Binds one promo JSON object to a clickable image row. fill loads the image, applies optional
 * size and scale overrides, and stores the tag, message and webview flag in fields. A tap on a
 * visible promo calls display, which reads those fields and routes by substrings of the tag:
 * launch or promote an app, open a URL, a custom fragment, a mail intent or app sharing. It logs
 * an analytics event for the store, product and custom routes. fill must run before any click,
 * since display depends on the fields it sets.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.Tracker;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class PromoViewHolder extends RecyclerView.ViewHolder{
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private String tag;
    private String message;
    private String scaleType=null;
    private Boolean webview;
    private Boolean visiblity;
    private JSONObject jsonObject;
    private Tracker mTracker;

    public PromoViewHolder(View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.promo_image);
        relativeLayout = itemView.findViewById(R.id.rl_view);
        mTracker=AnalyticsApplication.getDefaultTracker();
    }


    public void fill(final JSONObject object,final int position) {
        jsonObject = object;

        // Glide caches on disk and first shows a half-resolution thumbnail while the full image
        // loads.
        Glide.with(ActivitySwitchHelper.context).load(object.optString("image")).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(imageView);

        tag=object.optString("tag");
        message=object.optString("message");
        // optInt yields 0 for a missing key, so a zero width or height keeps the size from the
        // layout XML.
        int height = object.optInt("height");
        int width= object.optInt("width");
        scaleType=object.optString("scale_type");
        webview=object.optBoolean("webview");
        visiblity=object.optBoolean("visible",true);
        if(width!=0)
            imageView.getLayoutParams().width=width;
        if(height!=0)
            imageView.getLayoutParams().height=height;

        // Any scale_type containing "fit", such as "fit_xy" or "fitCenter", switches the image to
        // FIT_XY.
        if (scaleType!=null && scaleType.contains("fit")){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Holders are recycled, so visibility is reset here in case an earlier bind set the row to
        // GONE.
        itemView.setVisibility(View.VISIBLE);
        // "visible" defaults to true when absent, and only visible promos react to taps.
        if(visiblity){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    display(object);
                }
            });
        }else{
            // Clearing the listener stops a recycled holder from keeping the click action of a
            // previous promo.
            imageView.setOnClickListener(null);
            // hidden promos are removed once the promoted app is installed
            if(ActivitySwitchHelper.isAppInstalled(object.optString("app_id"))){
                itemView.setVisibility(View.GONE);
            }
        }
    }

    private void display(JSONObject object){
        // Tags match by substring and "store" is checked first, so a tag like "store_product"
        // takes the store route.
        if (tag.contains("store")){
            // An installed app is launched directly. Otherwise promoApp receives the app id and
            // the stored message.
            if(ActivitySwitchHelper.isAppInstalled(object.optString("app_id"))){
                Intent launchIntent= ActivitySwitchHelper.getContext().getPackageManager().getLaunchIntentForPackage(object.optString("app_id"));
                ActivitySwitchHelper.context.startActivity(launchIntent);
                ActivitySwitchHelper.trackEvent("Promo","Open "+object.optString("app_id")+" installed");

            }else{
                ActivitySwitchHelper.promoApp(object.optString("app_id"),message);
                ActivitySwitchHelper.trackEvent("Promo",object.optString("app_id")+" open on play store");
            }
        }else{
            if (tag.contains("product")){
                // The webview flag picks the in-app browser over the external one, and "ad"
                // defaults to false.
                if(webview){
                    ActivitySwitchHelper.openInAppBrowser(object.optString("url"),object.optString("name"),object.optBoolean("ad",false));
                }else{
                    ActivitySwitchHelper.openInBrowser(object.optString("url"));
                }
                ActivitySwitchHelper.trackEvent("Promo",object.optString("url")+" open");
            }else if(tag.contains("custom")){
                ActivitySwitchHelper.trackEvent("Promo",object.optString("name")+" open");
                ActivitySwitchHelper.openCustomFragment(object.optString("url"),object.optString("name"));
            }else if(tag.contains("contact")){
                // A contact promo without a "mail" key does nothing on tap.
                if(object.has("mail")){
                    ActivitySwitchHelper.openMailIntent(object.optString("mail"));
                }
            }else if(tag.contains("shareapp")){
                ActivitySwitchHelper.shareApp();
            }
        }

    }
}
