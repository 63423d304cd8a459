// Stand-in for CameraX's Camera2 camera control (named k_2 in the code), the camera device not being
// rebuilt: its capture-result listeners (b.b), characteristics (e), crop region (i.f), the capture
// requests it was given (w) and its session updates (x).
package z;

import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class k_2 {
    public final Listeners b = new Listeners();
    public final Characteristics e = new Characteristics();
    public final Zoom i;
    public final List<Object> submitted = new ArrayList<>();
    private long sessionUpdateId;

    public k_2(app.timeline.p1_2 zoom) {
        i = new Zoom(zoom);
    }

    public long x() {
        return ++sessionUpdateId;
    }

    public void w(List<?> captureConfigs) {
        submitted.addAll(captureConfigs);
    }

    /** The AF mode used for the preferred one: the preferred, when the camera lists it. */
    public int q(int preferredMode) {
        int[] modes = (int[]) e.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == preferredMode) {
                    return mode;
                }
            }
        }
        return 0;
    }

    public void l(Object listener) {
        b.b.add(listener);
    }

    /** The AE mode used for the preferred one: the preferred, when the camera lists it. */
    public static Integer p(Characteristics characteristics, int preferredMode) {
        int[] modes = (int[]) characteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == preferredMode) {
                    return mode;
                }
            }
        }
        return 1;
    }

    public static final class Listeners {
        public final HashSet<Object> b = new HashSet<>();
    }

    /** The camera's characteristics, as set for this stand-in. */
    public static final class Characteristics {
        public final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

        public Object a(CameraCharacteristics.Key<?> key) {
            return values.get(key);
        }
    }

    /** The zoom state; f gives the crop region (p). */
    public static final class Zoom {
        public final app.timeline.p1_2 f;

        Zoom(app.timeline.p1_2 cropRegion) {
            this.f = cropRegion;
        }
    }
}
