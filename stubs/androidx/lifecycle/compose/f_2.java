// Stand-in for androidx's lifecycle observers (named f_2 in the code): kind 1 is ComponentActivity's
// back-dispatcher set-up, which on create takes the activity's back-invoked dispatcher.
package androidx.lifecycle.compose;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class f_2 implements LifecycleEventObserver {
    public final int kind;
    public final Object dispatcher;
    public final Object owner;
    /** The activity's back-invoked dispatcher, taken on create (API 33 and later). */
    public Object backInvokedDispatcher;

    public f_2(int kind, Object dispatcher, Object owner) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (kind == 1 && event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            backInvokedDispatcher = ((Activity) owner).getOnBackInvokedDispatcher();
        }
    }
}
