/*
 * A screen that only shows a toast and finishes in onCreate, so its content is never shown.
 */
package kids.com.rhyme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Sign-in is a service that is not rebuilt here: the screen says so and closes.
 */
public class GoogleSignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Sign-in is not available", Toast.LENGTH_LONG).show();
        finish();
    }
}
