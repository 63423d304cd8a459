package app.webview2;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment page session of the lite web checkout: its activity, title bar, app record and
 * whether the page failed; bridge calls from the page are kept in order.
 */
public class SessionState {
    public Activity activity;
    public AppRecord appRecord;
    public TitleBar titleBar;
    public boolean hasError;
    public boolean closed;
    public Boolean succeeded;
    public final List<String> bridgeCalls = new ArrayList<>();

    public SessionState(Activity activity, TextView title) {
        this.activity = activity;
        this.titleBar = new TitleBar(title);
        this.appRecord = new AppRecord();
    }

    public void dispatchBridge(String call) {
        bridgeCalls.add(call);
    }

    /** Ends the session, successful or not, and closes its activity. */
    public void close(boolean success) {
        closed = true;
        succeeded = success;
        if (activity != null) {
            activity.finish();
        }
    }

    public void resetState() {
        hasError = false;
    }

    /** The page's title bar: the title, and the last URL it was asked to show. */
    public static class TitleBar {
        private final TextView title;
        public String url;

        public TitleBar(TextView title) {
            this.title = title;
        }

        public TextView getTitle() {
            return title;
        }

        public void handleUrl(String url) {
            this.url = url;
        }
    }

    /** The app's record of the session: its monitor gets the failures. */
    public static class AppRecord {
        public final Monitor monitor = new Monitor();
    }

    public static class Monitor {
        public final List<String> reports = new ArrayList<>();

        public void report(String type, String name, String detail) {
            reports.add(type + "|" + name + "|" + detail);
            Log.w("PayMonitor", type + " " + name + " " + detail);
        }
    }
}
