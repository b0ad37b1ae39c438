// Stand-in for the YouTube Android player, which no registry here serves. A renderer is not
// rebuilt: the player view shows the id of the video it was asked to load.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * A plain Activity, with no player lifecycle handling.
 */
public class YouTubeBaseActivity extends Activity {
}
