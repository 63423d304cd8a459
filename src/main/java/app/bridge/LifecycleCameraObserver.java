package app.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Forwards the owner's start, stop and destroy events to the registry. Destroy drops all of the
 * owner's cameras and detaches this observer.
 */
public final class LifecycleCameraObserver implements LifecycleObserver {
	public final LifecycleOwner owner;
	public final LifecycleCameraRegistry registry;

	public LifecycleCameraObserver(LifecycleOwner owner, LifecycleCameraRegistry registry) {
		this.owner = owner;
		this.registry = registry;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy(LifecycleOwner lifecycleOwner) {
		registry.removeOwner(lifecycleOwner);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart(LifecycleOwner lifecycleOwner) {
		registry.onOwnerStart(lifecycleOwner);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onStop(LifecycleOwner lifecycleOwner) {
		registry.onOwnerStop(lifecycleOwner);
	}
}
