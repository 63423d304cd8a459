// Stand-in for the url_launcher plugin's in-app web view activity: c is its web view.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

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
    }
}
