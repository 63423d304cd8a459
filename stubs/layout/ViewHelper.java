// Stand-in for Sentry replay's view utilities: findWindow is the window a view is shown in (its
// activity's), or null when the view's context is no activity.
package layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static Window findWindow(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
