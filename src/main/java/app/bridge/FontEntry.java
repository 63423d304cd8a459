package app.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.support.BindingRequest;

import group.BindingException;
import group.CameraGroup;

import java.util.List;

/**
 * A camera group tied to a lifecycle owner: {@link LifecycleCameraRegistry} binds its use cases and
 * suspends or resumes it as owners start and stop. It runs (its group attached) only while resumed
 * and its owner is started.
 */
public final class FontEntry {
    public final Object lock = new Object();
    public final LifecycleOwner owner;
    public final CameraGroup cameraGroup;
    public BindingRequest bindingRequest;
    public boolean suspended;

    public FontEntry(LifecycleOwner owner, CameraGroup cameraGroup) {
        this.owner = owner;
        this.cameraGroup = cameraGroup;
        cameraGroup.attached = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public List<Object> getUseCases() {
        synchronized (lock) {
            return cameraGroup.getUseCases();
        }
    }

    public void bind(BindingRequest request) throws BindingException {
        synchronized (lock) {
            cameraGroup.addUseCases(request.useCases);
            bindingRequest = request;
        }
    }

    public void unbindAll() {
        synchronized (lock) {
            cameraGroup.removeUseCases(cameraGroup.getUseCases());
            bindingRequest = null;
        }
    }

    public void suspend() {
        synchronized (lock) {
            suspended = true;
            cameraGroup.attached = false;
        }
    }

    public void resume() {
        synchronized (lock) {
            suspended = false;
            cameraGroup.attached = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }
}
