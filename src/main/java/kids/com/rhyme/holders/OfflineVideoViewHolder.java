/*
 * Binds a header image for an offline video and opens the video screen on a tap. The row's
 * position both indexes imageResIds and is sent to VideoViewActivity as the "pos" extra.
 */
package kids.com.rhyme.holders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.VideoViewActivity;

import org.json.JSONObject;

public class OfflineVideoViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;

    public OfflineVideoViewHolder(View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.header);
    }

    /**
     * The drawable for each row, looked up by position; one entry is listed.
     */
    int imageResIds[]={R.drawable.image};


    public void fill(JSONObject object,final int position) {

        Glide.with(ActivitySwitchHelper.context)
                .load(imageResIds[position])
                .into(imageView);



        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one sent, even if the row is tapped
                // later.
                openVideo(position);
            }
        });
    }

    private void openVideo(int pos)
    {
        Intent intent = new Intent(ActivitySwitchHelper.context,VideoViewActivity.class);
        // The position travels under the "pos" key.
        intent.putExtra("pos",pos);
        ActivitySwitchHelper.context.startActivity(intent);
    }
}
