/*
 * Builds a log line for a recorded gesture in one of two forms, chosen by messageType. Type 0
 * gives a long line that names the gesture kind and then lists its responsive flag, coordinates,
 * time, screen action name and id, and orientation. Any other type gives a short line carrying
 * only the raw numeric gesture type.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;
import app.model.ScoreEvent;

/**
 * Log message describing a registered gesture event.
 */
public final class GestureLogMessage implements LogMessage {
    public final ScoreEvent gesture;
    public final int messageType;

    public GestureLogMessage(ScoreEvent gesture, int messageType) {
        this.messageType = messageType;
        this.gesture = gesture;
    }

    @Override
    public String build() {
        // Only messageType 0 selects the detailed form; for example, messageType 1 with gesture
        // type 2 returns "normal gesture registered 2".
        switch (this.messageType) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("Acme event ");

                String touchType = "";
                final ScoreEvent currentEvent = this.gesture;
                final int responseCode = currentEvent.type;
                // Codes 0 to 6 and 10 to 12 map to names; any other code, such as 7 or 13, falls
                // to default and is printed as its number, so an unknown kind still shows up in
                // the log.
                switch (responseCode) {
                    case 0: {
                        touchType = "SINGLE_TAP";
                        break;
                    }
                    case 1: {
                        touchType = "DOUBLE_TAP";
                        break;
                    }
                    case 2: {
                        touchType = "SWIPE_UP";
                        break;
                    }
                    case 3: {
                        touchType = "SWIPE_DOWN";
                        break;
                    }
                    case 4: {
                        touchType = "SWIPE_LEFT";
                        break;
                    }
                    case 5: {
                        touchType = "SWIPE_RIGHT";
                        break;
                    }
                    case 6: {
                        touchType = "LONG_PRESS";
                        break;
                    }
                    case 10: {
                        touchType = "ORIENTATION_CHANGE";
                        break;
                    }
                    case 11: {
                        touchType = "TRAIL";
                        break;
                    }
                    case 12: {
                        touchType = "SCROLL";
                        break;
                    }
                    default: {
                        touchType = Integer.toString(responseCode);
                    }
                }

                // Reads gesture.screenAction twice, so in this form both the gesture and its
                // screen action must be non-null or a NullPointerException is thrown.
                sb.append(touchType).append(" added ").append("RESPONSIVE ").append(this.gesture.responsiveFlag).append(" ").append("x: ").append(this.gesture.x).append(" ").append("y: ").append(this.gesture.y).append(" ").append("time: ").append(this.gesture.time).append(" ").append("screenAction name: ").append(this.gesture.screenAction.name).append(" ").append("screenAction Id: ").append(this.gesture.screenAction.id).append(" ").append("orientation: ").append(this.gesture.orientation);
                return sb.toString();
            default:
                return "normal gesture registered " + this.gesture.type;
        }
    }
}
