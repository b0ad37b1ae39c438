/*
 * Binds a JSON button description to a styled button and picks the tap action by substring of its
 * "tag": custom opens a custom fragment with the object's url and name, contact opens a mail
 * intent (addressed to "mail" when it is given), share shares the app, and stories opens the story
 * fragment.
 */
package kids.com.rhyme.holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    String tag,message;
    Button button;

    public ButtonViewHolder(View itemView) {
        super(itemView);
        rootView=itemView;
        button= rootView.findViewById(R.id.unit_button);

    }

    public void fill(final JSONObject object,final int pos)
    {
        // A missing tag defaults to "nothing", which matches no branch, so such a button does
        // nothing when tapped.
        tag=object.optString("tag","nothing");
        message=object.optString("message",null);
        button.setText(object.optString("text"));

        // When text_size is 0 or absent, the size from the layout is kept.
        if(object.optInt("text_size")!=0)
        button.setTextSize(object.optInt("text_size"));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tried in order, so a tag containing both "custom" and "share"
                // acts as custom.
                if(tag.contains("custom")) {
                    ActivitySwitchHelper.openCustomFragment(object.optString("url"),object.optString("name"));

                }
                else if(tag.contains("contact")) {

                    if(object.has("mail"))
                    {
                        ActivitySwitchHelper.openMailIntent(object.optString("mail"));
                    }
                    else
                    ActivitySwitchHelper.openMailIntent();



                }

                else if(tag.contains("share")) {
                    Util.shareApp(ActivitySwitchHelper.context);

                }

                else if(tag.contains("stories"))
                {
                    ActivitySwitchHelper.openStoryFragment();
                }

            }
        });

        // The font asset is loaded again on every fill.
        Typeface typeface = Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(), "fonts/PG_Roof Runners_active_bold-it.ttf");
        button.setTypeface(typeface);
    }
}
