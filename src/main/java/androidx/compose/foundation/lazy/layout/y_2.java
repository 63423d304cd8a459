// One-argument callbacks under the obfuscated name androidx.compose.foundation.lazy.layout.y_2 (one
// class chosen by kind). Kind 19 is the session recorder's own: it hands the recorder's video
// controller to a recording listener (the session start's video start, the stop's video stop).
// Kind 24 is an outside role, Sentry replay's root views spy: it swaps the window manager's list of
// root views for one that tells the spy's listeners of each root view added or removed.
package androidx.compose.foundation.lazy.layout;

import android.view.View;
import io.sentry.android.replay.s_2;
import java.util.ArrayList;
import java.util.Collection;

public class y_2 implements kotlin.jvm.functions.Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public y_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object value) {
        if (kind == 19) {
            // The session start's and stop's callback on the recording controller provider.
            ((app.session2.RecordingListener) target).onEvent((app.session2.ScreenVideoController) value);
            return kotlin.Unit.INSTANCE;
        }
        if (kind != 24) {
            throw new IllegalStateException("No callback of kind " + kind);
        }
        return new SpiedViews((s_2) target, (Collection<View>) value);
    }

    /** The root views, telling the spy's listeners of each one added or removed. */
    static final class SpiedViews extends ArrayList<View> {
        private final s_2 spy;

        SpiedViews(s_2 spy, Collection<View> views) {
            super(views);
            this.spy = spy;
        }

        @Override
        public boolean add(View view) {
            for (s_2.Listener listener : spy.b) {
                listener.onRootViewsChanged(view, true);
            }
            return super.add(view);
        }

        @Override
        public View remove(int index) {
            View view = super.remove(index);
            for (s_2.Listener listener : spy.b) {
                listener.onRootViewsChanged(view, false);
            }
            return view;
        }
    }
}
