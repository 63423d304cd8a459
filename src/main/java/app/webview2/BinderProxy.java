package app.webview2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** The lite web checkout's page view: its web view, progress bar, refresh button and session. */
public class BinderProxy {
    public final WebView webView;
    public final ProgressBar progressBar;
    public final View refreshButton;
    public final Settings settings = new Settings();
    public Object session;

    public BinderProxy(WebView webView, ProgressBar progressBar, View refreshButton, SessionState session) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
        this.session = session;
    }

    public Object getSessionState() {
        return session;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    /** Whether the page shows its loading progress. */
    public static class Settings {
        public boolean enabled = true;
    }
}
