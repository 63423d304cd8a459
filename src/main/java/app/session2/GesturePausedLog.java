/*
 * Log message for a gesture that was blocked because recording is paused, giving the gesture code
 * and the touch coordinates.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class GesturePausedLog implements LogMessage {
    public final int gesture;
    public final float touchX;
    public final float touchY;

    /**
     * The constructor takes the coordinates first and the gesture code last.
     */
    public GesturePausedLog(float touchX, float touchY, int gesture) {
        super();
        this.gesture = gesture;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final String build() {
        return "Gesture blocked: recording is paused (gesture=" + this.gesture + ", x=" + this.touchX + ", y=" + this.touchY + ")";
    }
}
