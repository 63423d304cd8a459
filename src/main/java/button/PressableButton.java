package button;

import io.flutter.plugin.common.MethodChannel;

/* A native button shown to Flutter; its presses go to the Dart side over channel. */
public class PressableButton {
    public final MethodChannel channel;

    public PressableButton(MethodChannel channel) {
        this.channel = channel;
    }

    /** The native button view; its parent's clicks are sent as presses (TaskRunnable kind 0). */
    public com.lorbelor.GooglePayButtonView buttonView;
}
