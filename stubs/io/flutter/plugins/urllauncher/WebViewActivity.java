// Stand-in for the url_launcher plugin's in-app web view activity: c is its web view, which opens
// the URL it is given (extra "url") and opens new windows through the app's ChromeClient (mode 2).
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.webview2.ChromeClient;

public class WebViewActivity extends Activity {
    public WebView c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new WebView(this);
        setContentView(c);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            c.loadUrl(url);
        }
        c.getSettings().setSupportMultipleWindows(true);
        c.setWebChromeClient(new ChromeClient(this, 2));
    }
}
