// Stand-in for appcompat's drawable loader (appcompat, an AAR; named q2_2 in the code): loads a drawable
// resource for a context.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class q2_2 {
    public Drawable c(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
