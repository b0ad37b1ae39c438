/*
 * Plays a video full screen and shows a horizontal row of related videos. The row is built from an
 * "items" JSON string passed in the extras, each item giving snippet.resourceId.videoId and
 * snippet.title. The player view is sized to the screen height divided by 1.3 and initialized with
 * the API key. On success, the player is kept in a static field and loads VIDEO_ID. changeData
 * switches the video through the same static fields, either at once or on the next initialization.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {

    String responseJson, thumbUrl;
    private static String VIDEO_ID, NAME;
    int position;
    public static YouTubePlayer youTubePlayer;
    UniversalRecyclerView relatedRecyclerView;
    public static final String YOUTUBE_VALIDATION_REGEX = "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";

    /**
     * Always stores the id and name. It reloads the live player only when newName is non-null and
     * a player exists; otherwise, onInitializationSuccess picks up the stored id later.
     */
    public static void changeData(String id, String newName) {

        VIDEO_ID = id;
        NAME = newName;
        if (newName!=null && youTubePlayer!=null)
            youTubePlayer.loadVideo(VIDEO_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        ActivitySwitchHelper.setContext(this);


        // Returns before the extras are read, so no player is initialized and the screen stays
        // empty apart from the toast.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
            return;
        }

        Intent intent = getIntent();
        VIDEO_ID = intent.getExtras().getString("videoId");
        NAME = intent.getExtras().getString("name");
        thumbUrl = intent.getExtras().getString("thumb_url");
        responseJson = intent.getExtras().getString("responseJson", null);
        position = intent.getExtras().getInt("pos", 1);

        relatedRecyclerView = findViewById(R.id.relative_recyclerview);
        ProgressBar progressBar = findViewById(R.id.universal_list_progress_loader);
        // The related list is filled from local data, so its loader is hidden straight away.
        progressBar.setVisibility(View.GONE);
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        try {

            // With no responseJson, or no "items" array, the related list is filled empty.
            if (responseJson != null) {
                JSONObject object = new JSONObject(responseJson);
                JSONArray array = object.optJSONArray("items");

                if (array != null) {

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = new JSONObject();
                        String videoId = array.optJSONObject(i).optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                        String name = array.optJSONObject(i).optJSONObject("snippet").optString("title");
                        jsonObject.put("videoId", videoId);
                        // Each row is marked with ty "yy" and bottom true for
                        // UniversalRecyclerView, carrying only videoId and name.
                        jsonObject.put("ty", "yy");
                        jsonObject.put("bottom", true);
                        jsonObject.put("name", name);
                        jsonObjects.add(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        relatedRecyclerView.fill(jsonObjects);
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));


        try {
            YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);

            // Truncated toward zero, so a screen height of 1920 gives 1920 / 1.3 = 1476.9, which
            // becomes 1476.
            int height = (int) (Util.getScreenHeight() / 1.3);
            youTubePlayerView.getLayoutParams().height = height;
            youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());
        } catch (Exception e) {
            // Any exception while sizing or initializing the player closes the screen.
            finish();
        }
    }

    public YouTubePlayer.OnInitializedListener giveCallBacks() {

        return new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                // Stored statically so changeData can load a new video into this player.
                YoutubeActivity.youTubePlayer = youTubePlayer;
                // When the player restored its own state, loading again would restart the video,
                // so it loads only on a fresh start.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(VIDEO_ID);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player goes with this screen, so changeData must not reach it any more.
        youTubePlayer = null;
    }
}
