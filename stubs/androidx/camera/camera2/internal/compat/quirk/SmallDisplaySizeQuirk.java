// Stand-in for CameraX's quirk of devices that report too small a display size.
package androidx.camera.camera2.internal.compat.quirk;

public class SmallDisplaySizeQuirk {
}
