/*
 * Checks with two Robolectric activities that the registry attaches the camera group of the owner
 * started most recently and detaches the other's. When the newer owner stops, the camera goes back
 * to the older owner that is still started. Once an owner is destroyed, the registry drops both
 * its observer and its camera.
 */
package app.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.n0_2;

import app.support.BindingRequest;
import app.support.CameraIdentifier;

import coordinator.ModeCoordinator;

import group.CameraGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleCameraRegistryTest {
    @Test
    public void theLastStartedOwnerRunsItsCameraUntilItStops() {
        LifecycleCameraRegistry registry = new LifecycleCameraRegistry();
        ActivityController<n0_2> first = Robolectric.buildActivity(n0_2.class).create();
        ActivityController<n0_2> second = Robolectric.buildActivity(n0_2.class).create();
        FontEntry back = registry.createCamera(first.get(), new CameraGroup(new CameraIdentifier(List.of("0"))));
        FontEntry front = registry.createCamera(second.get(), new CameraGroup(new CameraIdentifier(List.of("0"))));
        // Both cameras are bound before either activity starts, so attachment here follows the
        // start and stop events below.
        registry.bind(back, new BindingRequest(List.of("preview"), false), new ModeCoordinator(1));
        registry.bind(front, new BindingRequest(List.of("analysis"), false), new ModeCoordinator(1));

        first.start();
        assertTrue(back.cameraGroup.attached);
        // Starting the second owner takes the camera from the first, which is still started.
        second.start();
        assertFalse(back.cameraGroup.attached);
        assertTrue(front.cameraGroup.attached);
        // Stopping the newer owner makes the older started one active again.
        second.stop();
        assertTrue(back.cameraGroup.attached);
        assertFalse(front.cameraGroup.attached);

        // Destroying removes the owner's observer and its entry in the camera map.
        first.stop().destroy();
        assertNull(registry.getObserver(first.get()));
        assertFalse(registry.lifecycleCameras.containsValue(back));
    }
}
