// Stand-in for CameraX's camera control state (a device, not rebuilt here): whether the control is
// active, whether an update waits for it, the control, its executor and the completer of the
// update a caller waits for.
package app.session;

import java.util.concurrent.Executor;
import v4.FutureCallback;

public class CopyMode {
    public boolean active;
    public boolean pendingUpdate;
    public Object control;
    public Executor executor;
    public FutureCallback completer;
}
