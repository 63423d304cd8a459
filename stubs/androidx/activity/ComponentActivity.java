// Stand-in for androidx.activity's ComponentActivity (activity, an AAR): an activity whose lifecycle
// observers follow its create, start, resume, pause, stop and destroy, with a view-model store
// made on demand and cleared when it is destroyed for good.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);
    /** The view models kept by key; null until first needed. */
    public Map<String, Object> viewModelStore;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Makes the view-model store if there is none yet. */
    public static void _access$ensureViewModelStore(ComponentActivity activity) {
        if (activity.viewModelStore == null) {
            activity.viewModelStore = new HashMap<>();
        }
    }

    /** The activity's own reaction to its lifecycle: a final destroy clears its view models. */
    public static void c(ComponentActivity activity, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations() && activity.viewModelStore != null) {
            activity.viewModelStore.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** Whether the activity reported itself fully drawn. */
    public final FullyDrawnReporter fullyDrawnReporter = new FullyDrawnReporter();
    /** The class's shared companion, read when the back dispatcher is set up. */
    public static final Object a = new Object();
}
