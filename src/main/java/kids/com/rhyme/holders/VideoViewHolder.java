/*
 * Binds one video or story JSON object to a card. fill sizes the card from the screen dimensions
 * and loads a YouTube thumbnail from videoId. It then applies either story styling (large card, no
 * play button, 20sp text) or video styling. The play button and the card both call
 * performClickVideo, which runs a shake animation and opens the video or story activity from its
 * callback. Tag, name, videoId, description and resolution are read from fields at click time,
 * while position is fixed by the bind that set the listener.
 */
package kids.com.rhyme.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Utils;

import org.json.JSONObject;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    ImageView thumbnail;
    CardView videoLayout;
    Button playButton;
    private String thumbUrl;
    private String name;
    private String description;
    private String catUrl;
    private String videoId;
    String tag;
    boolean bottom;
    String resolution;

    /**
     * The screen size is read once, when the holder is created.
     */
    private int screenWidth = Util.getScreenWidth();
    private int screenHeight = Util.getScreenHeight();


    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.btnYoutube_player);
        nameText = itemView.findViewById(R.id.video_name);
        videoLayout=itemView.findViewById(R.id.video_layout);

    }

    public void fill(JSONObject jsonObject, String alpha, final int position) {


        // Bottom cards get a fifth of the screen width and keep their height. For example, 1080 px
        // gives 216.
        bottom = jsonObject.optBoolean("bottom", false);
        playButton = itemView.findViewById(R.id.play_img);

        if(bottom){
            videoLayout.getLayoutParams().width = screenWidth/5;
        }else{
            // For a 1080×1920 screen, this gives a card of 490 by 320 pixels.
            videoLayout.getLayoutParams().width = (screenWidth/2) - 50;
            videoLayout.getLayoutParams().height = screenHeight/6;
        }


        // The tag defaults to "Video", so an object without a tag is styled and opened as a video.
        tag = jsonObject.optString("tag", "Video");
        name = jsonObject.optString("name", "Video");
        description = jsonObject.optString("des", "Video");
        resolution = jsonObject.optString("res",null);
        nameText.setText(name);


        // Without a videoId no YouTube thumbnail is loaded and the last one is cleared. Only stories
        // then get a fallback image.
        videoId = jsonObject.optString("videoId", null);

        if(videoId!=null){
            // Builds the mqdefault YouTube thumbnail URL. The placeholder shows while it loads and
            // on error.
            String thumbUrl = "https://i.ytimg.com/vi/" +videoId+ "/mqdefault.jpg";
            Glide.with(ActivitySwitchHelper.getContext()).load(thumbUrl)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .thumbnail(0.05f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbnail);


        }
        else
            Glide.clear(thumbnail);

        if (tag.contains("story")) {
            playButton.setVisibility(View.GONE);
            if(videoId==null) {
                Glide.with(ActivitySwitchHelper.getContext()).load(R.drawable.story)
                        .thumbnail(0.05f)
                        .into(thumbnail);
            }

            // Stories replace the card's layout params with new FrameLayout params with 10 px
            // margins. The card then takes the full screen width and a third of the screen height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameText.setText(name);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            layoutParams.setMargins(10, 10, 10, 10);
            videoLayout.setLayoutParams(layoutParams);
            videoLayout.getLayoutParams().width = screenWidth;
            videoLayout.getLayoutParams().height = screenHeight/3;
        }
        else {
            playButton.setVisibility(View.VISIBLE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Listeners are set again on each bind, so a click reports the position of the latest
        // bind.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId,position,description);
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickVideo(videoId,position,description);
            }
        });

    }

    private void performClickVideo(final String videoId, final int position, final String description) {

        BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int tag, Object object) {
                // The field is qualified because the callback's tag parameter shadows it.
                if (!VideoViewHolder.this.tag.contains("story"))
                    ActivitySwitchHelper.openVideoActivity(videoId,name, resolution, position);
                else
                    ActivitySwitchHelper.openStoryActivity(videoId,name, description, position, resolution);
            }
        };
        // Navigation happens only when shakeAnimation invokes the callback, not directly on the
        // click.
        Utils.shakeAnimation(itemView,callBack,false);

    }
}
