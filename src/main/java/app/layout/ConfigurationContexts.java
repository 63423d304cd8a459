package app.layout;

import android.content.Context;
import android.os.Build;

import androidx.core.widget.j_2;
import compat.DisplayCompat;

import java.util.Objects;

/**
 * Resolves the application context that matches a given context.
 */
public abstract class ConfigurationContexts {
    /**
     * Returns the application context, recreated with the given context's id (API 34+)
     * and name (API 30+) where these differ.
     */
    public static Context applyDisplayContext(Context base) {
        Context appContext = base.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            // The two values are only compared; when they match, the plain application context is
            // kept.
            int displayConfigChanges = j_2.g(base);
            int appConfigChanges = j_2.g(appContext);
            if (displayConfigChanges != appConfigChanges) {
                appContext = j_2.a(appContext, displayConfigChanges);
            }
        }
        // This check runs on the context possibly rebuilt by the API 34 step, so both adjustments
        // can apply together.
        if (Build.VERSION.SDK_INT >= 30) {
            String displayName = DisplayCompat.getDisplayName(base);
            if (!Objects.equals(displayName, DisplayCompat.getDisplayName(appContext))) {
                return DisplayCompat.createDisplayContext(appContext, displayName);
            }
        }
        return appContext;
    }
}
