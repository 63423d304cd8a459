package com.lorbelor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/* The Google Pay button that the Stripe plugin shows to Flutter. */
public class GooglePayButtonView extends FrameLayout {
    /** Called with the button when it is pressed; null until the plugin sets it. */
    public View.OnClickListener onPress;

    public GooglePayButtonView(Context context) {
        super(context);
    }

    public GooglePayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A press on the button's content is reported as a press on the button. */
    public static void b(GooglePayButtonView button, View view) {
        if (button.onPress != null) {
            button.onPress.onClick(button);
        }
    }

    /** A global layout pass. */
    public static void c(GooglePayButtonView button) {
        CardFieldView.relayout(button);
    }

    /** The posted layout pass that requestLayout asks for. */
    public static void a(GooglePayButtonView button) {
        CardFieldView.relayout(button);
    }
}
