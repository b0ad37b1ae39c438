/*
 * Binds one article JSON object to a card with a title, an image and up to two share buttons. fill
 * copies the title, the first subData image, the url and the id into fields, wires the card and
 * both buttons, and styles the second button from an optional "butConf" object. onClick later
 * reads those same fields, so it acts on whichever article was bound last. A card tap opens the
 * url in the in-app browser and logs an analytics event. The Facebook button shares the url, and
 * the other button shares to WhatsApp, messages a phone number through WhatsApp or opens a link.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.URLEncoder;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

/**
 * The holder itself listens to both share buttons and tells them apart by view id in onClick.
 */
public class ArticleUnitVH extends RecyclerView.ViewHolder implements View.OnClickListener
{
    String url;
    String image_url;
    String title;
    ImageView imageView;
    TextView titleView;
    TextView shareVideoView;
    TextView shareFbView;
    /**
     * Set only when the bound article has "butConf", and read only by the share_video branch of
     * onClick, which can be tapped only while that button is visible.
     */
    JSONObject buttonConfig;
    String articleId;


    public ArticleUnitVH(View itemView)
    {
        super(itemView);
        imageView = itemView.findViewById(R.id.article_image);
        titleView = itemView.findViewById(R.id.article_title);
        shareVideoView = itemView.findViewById(R.id.share_video);
        shareFbView = itemView.findViewById(R.id.share_on_fb);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void fill(final JSONObject object, final int position) {
        title = object.optString("t");
        // Only the first subData entry supplies the image.
        image_url = object.optJSONArray("subData").optJSONObject(0).optString("img");
        url = object.optString("url");
        articleId = object.optString("id");
        if (title != null) titleView.setText(title);
        if (image_url != null)
        {
            Glide.with(ActivitySwitchHelper.context)
                    .load(image_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitchHelper.openInAppBrowser(url, "Tinytunes App", false, position);
                ActivitySwitchHelper.trackEvent("Shorts", "Open Shorts");
            }
        });
        shareFbView.setOnClickListener(this);
        shareVideoView.setOnClickListener(this);
        // With butConf the two buttons split the row equally; without it the video button is
        // hidden and the Facebook button takes the whole width.
        if(object.has("butConf"))
        {
            buttonConfig = object.optJSONObject("butConf");
            // The label is upper-cased, so "call us" is shown as "CALL US".
            String dname = buttonConfig.optString("dname").toUpperCase();
            // The background follows the same cases as onClick: a share action and a phone number
            // both get the WhatsApp background, and anything else gets the pink one.
            if(buttonConfig.has("action") && buttonConfig.optString("action").equals("share"))
            {
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));
            }
            else if(!buttonConfig.has("phone"))
            {
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_pink_bg));
            }
            else {
                shareVideoView.setBackground(ActivitySwitchHelper.getContext().getResources().getDrawable(R.drawable.rounded_whatsapp_bg));
            }
            shareVideoView.setText(dname);
            shareVideoView.setVisibility(View.VISIBLE);
            // A width of 0 with weight 1 lets the LinearLayout share the row with the visible
            // video button.
            shareFbView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        else {
            shareVideoView.setVisibility(View.GONE);
            shareFbView.setText("Share on fb");
            shareFbView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(final View v)
    {
        if(v.getId() == R.id.share_video)
        {
            //button listener
            String buttonUrl = buttonConfig.optString("buttonUrl");
            String action = buttonConfig.optString("action");
            if(action != null && action.equals("share"))
            {
                ActivitySwitchHelper.onWhatsAppShare("Have a look at this short article\n"+title+"\n"+url+"\n Download Tinytunes App Now : www.tinytunes.example/mobile");
                return;
            }
            // A phone number takes priority over buttonUrl, so buttonUrl is opened only when there
            // is neither a share action nor a phone.
            if(buttonConfig.has("phone"))
            {
                String  phoneNumber = buttonConfig.optString("phone");
                try {
                    String text = ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_message)+articleId;
                    // The message with the article id appended is URL-encoded so it survives as a
                    // query parameter; a space, for example, becomes "+".
                    text = URLEncoder.encode(text, "UTF-8");

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + text));
                    // Because the intent is tied to the WhatsApp package, startActivity throws
                    // when that app is absent, and the catch turns this into a toast.
                    sendIntent.setPackage("com.whatsapp");
                    ActivitySwitchHelper.getContext().startActivity(sendIntent);
                }
                catch (Exception e)
                {
                    ActivitySwitchHelper.showToast(ActivitySwitchHelper.getContext().getResources().getString(R.string.whatsapp_not_installed));
                }
            }
            else {
                ActivitySwitchHelper.openInBrowser(buttonUrl);
            }
        }
        else if(v.getId() == R.id.share_on_fb)
        {
            ActivitySwitchHelper.shareLinkOnFacebook(url+"\n Download Tinytunes App Now : www.tinytunes.example/mobile", url);
        }
    }
}
