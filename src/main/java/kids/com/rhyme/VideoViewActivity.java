/*
 * Builds a VideoView in code, with no layout file, and plays a raw resource through an
 * android.resource uri.
 */
package kids.com.rhyme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import kids.com.naniteremorni.R;

/**
 * Plays the bundled offline video at extra "pos" full screen.
 */
public class VideoViewActivity extends Activity {

    /**
     * One clip for each image of OfflineVideoViewHolder.
     */
    int videoResIds[] = {R.raw.offline_video};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                + videoResIds[getIntent().getIntExtra("pos", 0)]));
        videoView.start();
    }
}
