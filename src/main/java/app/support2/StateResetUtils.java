/*
 * Puts the given menu state back to idle by writing IdleState.INSTANCE into the holder returned by
 * its getStatus.
 */
package app.support2;

import app.contextmenu.ContextMenuState;
import app.contextmenu.IdleState;

public abstract class StateResetUtils {
    public static final void resetState(ContextMenuState contextMenuState) {
        androidx.compose.runtime.i3_2 status = (androidx.compose.runtime.i3_2) contextMenuState.getStatus();
        status.setValue(IdleState.INSTANCE);
        return;
    }
}
