package app.tasks;

import app.webview2.SessionState;

/** Kind 8: the page reported its result, so the session ends successfully. */
public final class ResultRunnable implements Runnable {
    private final SessionState session;

    public ResultRunnable(SessionState session, int kind) {
        this.session = session;
    }

    @Override
    public void run() {
        session.close(true);
    }
}
