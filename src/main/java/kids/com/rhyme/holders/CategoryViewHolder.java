/*
 * Binds a category tile. It loads the image with a small thumbnail and a placeholder and shows the
 * name. On a tap it speaks the name, runs a shake animation and sends an analytics event. The
 * animation's callback then picks the destination: true opens the custom url and title, and false
 * opens the playlist.
 */
package kids.com.rhyme.holders;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mapzen.speakerbox.Speakerbox;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView nameView;
    String playlist;
    Tracker tracker;
    boolean isCustom;
    /**
     * These are overwritten only when a bound object is custom, so otherwise they keep earlier
     * values; the callback reads them only when it receives true.
     */
    String customUrl=null,customTitle = null;
    Speakerbox speakerbox;


    public CategoryViewHolder(View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.cat_image);
        tracker = AnalyticsApplication.getDefaultTracker();
        nameView=itemView.findViewById(R.id.cat_text);
    }

    public void fill(JSONObject object,final int pos)
    {
        Glide.with(ActivitySwitchHelper.context)
                .load(object.optString("image"))
                .thumbnail(0.1f)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        final String name = object.optString("name");
        // Falls back to the display name when there is no "playlist" key.
        playlist=object.optString("playlist",name);



        nameView.setText(name);

        isCustom=object.optBoolean("is_custom",false);
        if(isCustom)
        {
            customUrl=object.optString("custom_url");
            customTitle=object.optString("custom_title");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BasicCallBack callBack=new BasicCallBack() {
                    @Override
                    public void callBack(int p,Object object) {

                        // The callback's argument is cast to boolean, so it must arrive as a
                        // Boolean; true opens the stored custom url and title, and false opens
                        // playlist with name.
                        if((boolean)object)
                        ActivitySwitchHelper.openCustomFragment(customUrl,customTitle);
                        else
                            ActivitySwitchHelper.openCustomFragment(playlist,name,false);


                    }
                };

                // The category name is spoken aloud when tapped, before the shake animation runs.
                // One engine serves all the taps on this tile.
                if (speakerbox == null)
                    speakerbox = new Speakerbox((Application) ActivitySwitchHelper.context.getApplicationContext());
                speakerbox.play(name);
                Utils.shakeAnimation(itemView,callBack,isCustom);



                // Each tap logs one event in category "Categories", with the tapped name as the
                // action.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Categories")
                        .setAction(name)
                        .build());


            }
        });
    }
}
