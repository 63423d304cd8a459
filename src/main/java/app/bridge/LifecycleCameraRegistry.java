package app.bridge;

import androidx.fragment.app.n0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.support.BindingRequest;
import app.support.CameraIdentifier;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.layout.Checks;

import coordinator.ModeCoordinator;

import group.BindingException;
import group.CameraGroup;

/**
 * Keeps cameras per lifecycle owner. All state is guarded by lock, and nested calls re-enter it.
 * Keys combine the owner's identity hash with the camera identifier, so owners that are equal but
 * distinct still get separate entries. The stack keeps the most recently started owner on top.
 */
public final class LifecycleCameraRegistry {
	public static LifecycleCameraRegistry instance;
	public static final Object INSTANCE_LOCK = new Object();
	public final Object lock = new Object();
	public final HashMap lifecycleCameras = new HashMap();
	public final HashMap observerToKeys = new HashMap();
	public final ArrayDeque lifecycleOwnerStack = new ArrayDeque();
	public ModeCoordinator currentState;

	public final void bind(FontEntry entry, BindingRequest request, ModeCoordinator coordinator) {
		synchronized (lock) {
			// A bind request must carry at least one use case.
			Checks.checkArgument(!((List) request.useCases).isEmpty());
			this.currentState = coordinator;
			LifecycleOwner owner = entry.getOwner();
			LifecycleCameraObserver lifecycleCameraObserver = getObserver(owner);
			// An owner without an observer, for example one destroyed before registration, gets
			// nothing bound.
			if (lifecycleCameraObserver != null) {
				Set<FontKey> keys = (Set) observerToKeys.get(lifecycleCameraObserver);
				ModeCoordinator activeCoordinator = currentState;
				// In operating mode 2, other cameras of the same owner stay bound. In any other
				// mode they are unbound, or binding fails if either side is exclusive.
				if (activeCoordinator == null || activeCoordinator.getOperatingMode() != 2) {
					for (FontKey cameraId : keys) {
						FontEntry lifecycleCamera = (FontEntry) lifecycleCameras.get(cameraId);
						// Every key held for an observer must map to a camera; a missing one
						// throws NullPointerException here and in the loops below.
						lifecycleCamera.getClass();
						if (!lifecycleCamera.equals(entry) && !lifecycleCamera.getUseCases().isEmpty()) {
							boolean isExclusive;
							synchronized (lifecycleCamera.lock) {
								BindingRequest activeRequest = lifecycleCamera.bindingRequest;
								isExclusive = activeRequest == null ? false : activeRequest.exclusive;
							}
							if (isExclusive || request.exclusive) {
								throw new IllegalArgumentException("Multiple LifecycleCameras with use cases are registered to the same LifecycleOwner. Please unbind first.");
							}
							lifecycleCamera.unbindAll();
						}
					}
				}
				try {
					entry.bind(request);
				} catch (BindingException e) {
					throw new IllegalArgumentException(e);
				}
				// If the owner has already started, its start event has passed, so start handling
				// runs now.
				if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
					onOwnerStart(owner);
				}
			}
		}
	}

	public final FontEntry createCamera(n0_2 lifecycleOwner, CameraGroup group) {
		FontEntry lifecycleCamera;
		synchronized (lock) {
			CameraIdentifier identifier = group.identifier;
			FontKey cameraId = new FontKey(System.identityHashCode(lifecycleOwner), identifier);
			// Only one camera may exist per owner and camera identifier; a second create throws.
			Checks.checkState("LifecycleCamera already exists for the given LifecycleOwner and set of cameras", lifecycleCameras.get(cameraId) == null);
			lifecycleCamera = new FontEntry(lifecycleOwner, group);
			// A camera with no use cases begins suspended.
			if (((ArrayList) group.getUseCases()).isEmpty()) {
				lifecycleCamera.suspend();
			}
			// A destroyed owner is never registered or observed; the camera is still returned.
			if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
				registerCamera(lifecycleCamera);
			}
		}
		return lifecycleCamera;
	}

	public final LifecycleCameraObserver getObserver(LifecycleOwner owner) {
		synchronized (lock) {
			for (LifecycleCameraObserver observer : (Set<LifecycleCameraObserver>) observerToKeys.keySet()) {
				if (owner.equals(observer.owner)) {
					return observer;
				}
			}
			return null;
		}
	}

	public final boolean hasActiveUseCases(LifecycleOwner owner) {
		synchronized (lock) {
			LifecycleCameraObserver observer = getObserver(owner);
			if (observer == null) {
				return false;
			}
			for (FontKey cameraId : (Set<FontKey>) observerToKeys.get(observer)) {
				FontEntry camera = (FontEntry) lifecycleCameras.get(cameraId);
				camera.getClass();
				if (!camera.getUseCases().isEmpty()) {
					return true;
				}
			}
			return false;
		}
	}

	public final void registerCamera(FontEntry entry) {
		synchronized (lock) {
			LifecycleOwner owner = entry.getOwner();
			CameraIdentifier identifiers = entry.cameraGroup.identifier;
			FontKey cameraId = new FontKey(System.identityHashCode(owner), identifiers);
			LifecycleCameraObserver observer = getObserver(owner);
			Set keys;
			if (observer != null) {
				keys = (Set) observerToKeys.get(observer);
			} else {
				keys = new HashSet();
			}
			// keys is the set stored for an existing observer, so adding to it updates the map in
			// place.
			keys.add(cameraId);
			lifecycleCameras.put(cameraId, entry);
			if (observer == null) {
				LifecycleCameraObserver lifecycleCameraObserver = new LifecycleCameraObserver(owner, this);
				observerToKeys.put(lifecycleCameraObserver, keys);
				// Only one observer is attached per owner.
				owner.getLifecycle().addObserver(lifecycleCameraObserver);
			}
		}
	}

	public final void onOwnerStart(LifecycleOwner owner) {
		synchronized (lock) {
			if (hasActiveUseCases(owner)) {
				if (lifecycleOwnerStack.isEmpty()) {
					lifecycleOwnerStack.push(owner);
				} else {
					ModeCoordinator coordinator = currentState;
					// Outside mode 2, the owner on top is suspended and this owner moves to the
					// top. Removing it before the push keeps each owner in the stack at most once.
					if (coordinator == null || coordinator.getOperatingMode() != 2) {
						LifecycleOwner lifecycleOwner = (LifecycleOwner) lifecycleOwnerStack.peek();
						if (!owner.equals(lifecycleOwner)) {
							suspendOwner(lifecycleOwner);
							lifecycleOwnerStack.remove(owner);
							lifecycleOwnerStack.push(owner);
						}
					}
				}
				resumeCameras(owner);
			}
		}
	}

	public final void onOwnerStop(LifecycleOwner owner) {
		synchronized (lock) {
			// Once this owner is suspended, the new top owner, if any, is resumed.
			lifecycleOwnerStack.remove(owner);
			suspendOwner(owner);
			if (!lifecycleOwnerStack.isEmpty()) {
				resumeCameras((LifecycleOwner) lifecycleOwnerStack.peek());
			}
		}
	}

	public final void suspendOwner(LifecycleOwner owner) {
		synchronized (lock) {
			LifecycleCameraObserver observer = getObserver(owner);
			if (observer == null) {
				return;
			}
			for (FontKey cameraId : (Set<FontKey>) observerToKeys.get(observer)) {
				FontEntry camera = (FontEntry) lifecycleCameras.get(cameraId);
				camera.getClass();
				camera.suspend();
			}
		}
	}

	public final void stopUseCases(HashSet hashSet) {
		synchronized (lock) {
			Set keySet = hashSet;
			// A null set means every registered camera.
			if (hashSet == null) {
				keySet = lifecycleCameras.keySet();
			}
			Iterator it = keySet.iterator();
			while (it.hasNext()) {
				FontKey cameraId = (FontKey) it.next();
				FontEntry camera = (FontEntry) lifecycleCameras.get(cameraId);
				if (camera != null) {
					camera.unbindAll();
					onOwnerStop(camera.getOwner());
				}
			}
		}
	}

	public final void unregisterCamera(FontEntry entry) {
		synchronized (lock) {
			LifecycleOwner owner = entry.getOwner();
			CameraIdentifier identifiers = entry.cameraGroup.identifier;
			FontKey cameraId = new FontKey(System.identityHashCode(owner), identifiers);
			lifecycleCameras.remove(cameraId);
			HashSet ownersToRemove = new HashSet();
			for (LifecycleCameraObserver observer : (Set<LifecycleCameraObserver>) observerToKeys.keySet()) {
				if (owner.equals(observer.owner)) {
					Set keys = (Set) observerToKeys.get(observer);
					keys.remove(cameraId);
					// Owners are collected first and removed after the loop, because removeOwner
					// edits observerToKeys and would break this iteration.
					if (keys.isEmpty()) {
						ownersToRemove.add(observer.owner);
					}
				}
			}
			Iterator it = ownersToRemove.iterator();
			while (it.hasNext()) {
				LifecycleOwner lifecycleOwner = (LifecycleOwner) it.next();
				removeOwner(lifecycleOwner);
			}
		}
	}

	public final void removeOwner(LifecycleOwner owner) {
		synchronized (lock) {
			LifecycleCameraObserver observer = getObserver(owner);
			if (observer == null) {
				return;
			}
			// The owner is stopped before its entries are dropped, so its cameras are suspended
			// and it leaves the stack.
			onOwnerStop(owner);
			Iterator it = ((Set) observerToKeys.get(observer)).iterator();
			while (it.hasNext()) {
				FontKey cameraId = (FontKey) it.next();
				lifecycleCameras.remove(cameraId);
			}
			observerToKeys.remove(observer);
			observer.owner.getLifecycle().removeObserver(observer);
		}
	}

	public final void resumeCameras(LifecycleOwner owner) {
		synchronized (lock) {
			LifecycleCameraObserver observer = getObserver(owner);
			// Callers pass only owners that have an observer; a null observer finds no key set and
			// throws.
			for (FontKey cameraId : (Set<FontKey>) observerToKeys.get(observer)) {
				FontEntry camera = (FontEntry) lifecycleCameras.get(cameraId);
				camera.getClass();
				if (!camera.getUseCases().isEmpty()) {
					camera.resume();
				}
			}
		}
	}
}
