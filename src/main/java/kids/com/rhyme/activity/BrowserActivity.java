/*
 * Shows a web page inside the app under a title bar with an optional banner, and is started by
 * ActivitySwitchHelper.openInAppBrowser.
 */
package kids.com.rhyme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

/**
 * In-app browser: loads extra "url" under the title "name", with a banner when "ad" is true.
 */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps taps on links inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        AdView adView = findViewById(R.id.browser_adview);
        // Without the "ad" extra the banner is hidden and no ad request is made.
        if (getIntent().getBooleanExtra("ad", false))
            ActivitySwitchHelper.openAdviewAd(adView);
        else
            adView.setVisibility(View.GONE);
    }
}
