package app.timeline;

/**
 * Hears the capture results of a focus request: the first result of its session or a later one
 * that shows the focus locked (or any, without auto focus) completes the request.
 */
public final class FocusResultListener {
    private final FocusMeteringControl control;
    private final boolean autoFocus;
    private final long sessionId;

    public FocusResultListener(FocusMeteringControl control, boolean autoFocus, long sessionId) {
        this.control = control;
        this.autoFocus = autoFocus;
        this.sessionId = sessionId;
    }

    /** Returns true when this result ends the listener's request. */
    public boolean onCaptureResult(long resultSessionId, Integer afState) {
        if (resultSessionId < sessionId) {
            return false;
        }
        boolean focused = afState != null && (afState == 4 || afState == 5);
        if (autoFocus && !focused && afState != null && afState != 0) {
            return false;
        }
        v4.CallbackCompleter completer = control.r;
        if (completer != null) {
            completer.a(focused || !autoFocus);
            control.r = null;
        }
        return true;
    }
}
