// Stand-in for CameraX's camera-control update resolver (a device, not rebuilt here): handed the
// completer of a new future, it applies the control's pending update (a Runnable control runs) and
// completes the future.
package camera;

import persistence.LifecycleListener;
import v4.FutureCallback;

public class CopyModeHelper implements LifecycleListener {
    private final Object control;

    public CopyModeHelper(Object control, int kind) {
        this.control = control;
    }

    @Override
    public Object withTimeout(FutureCallback completer) {
        try {
            if (control instanceof Runnable) {
                ((Runnable) control).run();
            }
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return "updateSessionConfigAsync";
    }
}
