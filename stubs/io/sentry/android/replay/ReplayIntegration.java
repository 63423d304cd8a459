// Stand-in for Sentry's replay integration (Sentry Android replay, an AAR): d its options, e the scopes
// that capture a replay (none until it is registered); g(id) is handed the restored replay's id ("" when
// none was restored) at the end of the restore, and keeps nothing.
package io.sentry.android.replay;

import io.sentry.a4_2;

public class ReplayIntegration {
    public final a4_2 d;
    public Scopes e;

    public ReplayIntegration(a4_2 options) {
        this.d = options;
    }

    public void g(String replayId) {
    }

    /** Captures a replay event with its hint. */
    public interface Scopes {
        void w(Object replay, layout.HintHelper.Hint hint);
    }
}
