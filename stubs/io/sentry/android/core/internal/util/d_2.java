// Stand-in for Sentry's first-draw listener (named d_2 in the code): on its view's first draw it posts the callback to the main thread, then stops listening.
package io.sentry.android.core.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import java.util.concurrent.atomic.AtomicReference;

public final class d_2 implements ViewTreeObserver.OnDrawListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicReference<View> view;
    private final Runnable callback;

    public d_2(View view, Runnable callback) {
        this.view = new AtomicReference<>(view);
        this.callback = callback;
    }

    @Override
    public void onDraw() {
        // Only the first draw counts: the view is taken once.
        final View drawn = view.getAndSet(null);
        if (drawn == null) {
            return;
        }
        // A draw listener cannot be removed while the draw pass runs, so it is removed after the next layout.
        drawn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                drawn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                drawn.getViewTreeObserver().removeOnDrawListener(d_2.this);
            }
        });
        if (callback != null) {
            mainHandler.postAtFrontOfQueue(callback);
        }
    }
}
