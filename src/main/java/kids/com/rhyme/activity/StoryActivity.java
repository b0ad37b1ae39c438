/*
 * Shows one story full screen, without a title bar: the title from the "name" extra, the text from
 * "des" in a font bundled in the assets, and a related list filled from a remote source.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class StoryActivity extends AppCompatActivity {

    TextView descriptionText, titleText;
    String responseJson;
    String description;
    int position;
    UniversalRecyclerView relatedRecyclerView;
    private static String NAME;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_story);
        ActivitySwitchHelper.setContext(this);

        Intent intent = getIntent();
        // Held in a static field, so the name from the latest opened story replaces any earlier
        // one.
        NAME = intent.getExtras().getString("name");
        responseJson = intent.getExtras().getString("responseJson", null);
        position = intent.getExtras().getInt("pos", 1);
        description = intent.getExtras().getString("des", null);

        descriptionText = findViewById(R.id.des_textView);
        titleText = findViewById(R.id.story_title);
        relatedRecyclerView = findViewById(R.id.relative_recyclerview);
        relatedRecyclerView.fill("https://www.jasonbase.com/things/mXkd.json");

        descriptionText.setText(description);
        titleText.setText(NAME);
        // ActivitySwitchHelper.context was set to this activity above, so the font loads from this
        // app's assets.
        descriptionText.setTypeface(Typeface.createFromAsset(ActivitySwitchHelper.context.getAssets(),"fonts/PTC55F.ttf"));
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Re-registers after returning from another screen that replaced the helper's context.
        ActivitySwitchHelper.setContext(this);
    }
}
