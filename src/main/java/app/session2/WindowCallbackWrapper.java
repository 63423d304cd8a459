/*
 * Wraps an existing Window.Callback and forwards most window callbacks to it, adding tracking
 * hooks along the way. Touch events go to GestureTracker first, a back-key release resets
 * ActivityBinder.backKeyState, and focus changes notify the ScreenTaggingCoordinator with the
 * activity, which is held only weakly. Hook failures are caught so the wrapped callback still
 * receives the event. A few callbacks are answered here without forwarding: the SearchEvent form
 * of onSearchRequested, the typed onWindowStartingActionMode, keyboard shortcuts and
 * pointer-capture changes.
 */
package app.session2;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.callbacks.FailureMessage;
import com.paypal.pyplcheckout.ui.utils.d_2;
import com.uxcam.screenaction.log.Verbose;
import app.session2.screen.ActivityBinder;

import java.lang.ref.WeakReference;
import java.util.List;

public final class WindowCallbackWrapper implements Window.Callback {
    public final Window.Callback callback;
    /**
     * Null when no activity was given; otherwise the weak reference lets the activity be
     * collected, after which focus notifications are skipped.
     */
    public final WeakReference<Activity> activityRef;
    public final GestureTracker touchGuard;
    public final ScreenTaggingCoordinator listener;

    public WindowCallbackWrapper(Window.Callback callback,
                                 GestureTracker touchGuard,
                                 Activity context,
                                 ScreenTaggingCoordinator listener) {
        this.callback = callback;
        this.touchGuard = touchGuard;
        if (context != null) {
            activityRef = new WeakReference<>(context);
        } else {
            activityRef = null;
        }
        this.listener = listener;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only the UP action of the back key resets the state; the DOWN action and all other
            // keys leave it unchanged.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    ActivityBinder.backKeyState = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwarding sits in its own try so that an exception from the wrapped callback yields
        // false (event not consumed) rather than propagating; a null callback also yields false.
        try {
            return callback != null && callback.dispatchKeyEvent(event);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }


    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return callback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Tracking runs before forwarding so the tracker sees each event first. The static
            // tracker call is made only when a GestureTracker was supplied; without one, each
            // ACTION_DOWN writes a debug log instead.
            if (touchGuard != null) {
                GestureTracker.dispatchTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Verbose.debugE(new d_2(25), Verbose.LogTag.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays false if the wrapped callback throws, so the event counts as not consumed.
        boolean result = false;
        try {
            result = callback.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return callback.dispatchTrackballEvent(event);
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        return callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return callback.onCreatePanelView(featureId);
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return callback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // An exception from the wrapped menu handler is printed and the method returns false.
        try {
            return callback.onMenuItemSelected(featureId, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public final void onContentChanged() {
        callback.onContentChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The listener is notified before forwarding and is skipped when there is no listener, no
        // reference, or the activity has been collected. Its failures are logged with
        // FailureMessage code 9 and do not stop the call to the wrapped callback.
        if (listener != null && activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    listener.onWindowFocusChanged(activity, hasFocus);
                } catch (Exception exception) {
                    Verbose.debugE(new FailureMessage(9, exception), Verbose.LogTag.DEFAULT);
                }
            }
        }
        callback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onAttachedToWindow() {
        callback.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        callback.onDetachedFromWindow();
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        callback.onPanelClosed(featureId, menu);
    }

    /**
     * Returns false without consulting the wrapped callback.
     */
    @Override
    public final boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public final boolean onSearchRequested() {
        return callback.onSearchRequested();
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // The parameter shadows the field, hence this.callback for the wrapped object.
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Returns null without forwarding, so the typed variant never reaches the wrapped
        // callback.
        return null;
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        callback.onActionModeStarted(mode);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        callback.onActionModeFinished(mode);
    }

    /**
     * Does nothing: it neither adds shortcuts nor forwards the call.
     */
    @Override
    public final void onProvideKeyboardShortcuts(List data, Menu menu, int deviceId) {
    }

    /**
     * Does nothing and does not forward the change.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }
}
