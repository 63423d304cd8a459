// Stand-in for Compose UI's AndroidComposeView (compose-ui, an AAR): the view that hosts a composition.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.ViewGroup;

public class AndroidComposeView extends ViewGroup {
    /** Global layouts seen so far. */
    public int globalLayouts;

    public AndroidComposeView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /** A global layout pass of the window the view is in. */
    public static void $r8$lambda$ef6seb1_R1IiqopSXnHvptEwlDE(AndroidComposeView view) {
        view.globalLayouts++;
    }
}
