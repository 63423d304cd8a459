// Stand-in for Flutter's display listener wrapper (named w_2 in the code): forwards each display event to the listeners it holds.
package io.flutter.view;

import android.hardware.display.DisplayManager;
import java.util.ArrayList;

public class w_2 implements DisplayManager.DisplayListener {
    private final ArrayList<DisplayManager.DisplayListener> listeners;

    // The display manager and the kind are accepted but not stored.
    public w_2(ArrayList<DisplayManager.DisplayListener> listeners, DisplayManager displayManager, int kind) {
        this.listeners = listeners;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        for (DisplayManager.DisplayListener l : listeners) l.onDisplayAdded(displayId);
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        for (DisplayManager.DisplayListener l : listeners) l.onDisplayRemoved(displayId);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        for (DisplayManager.DisplayListener l : listeners) l.onDisplayChanged(displayId);
    }
}
