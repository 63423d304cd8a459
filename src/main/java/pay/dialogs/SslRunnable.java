package pay.dialogs;

import android.app.Activity;
import android.webkit.SslErrorHandler;

import app.webview2.SessionState;

/** Kind 20: a page with a certificate error is not loaded, and its session ends unsuccessful. */
public final class SslRunnable implements Runnable {
    private final SessionState state;
    private final SslErrorHandler handler;

    public SslRunnable(SessionState state, Activity activity, SslErrorHandler handler, int kind) {
        this.state = state;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.cancel();
        }
        state.close(false);
    }
}
