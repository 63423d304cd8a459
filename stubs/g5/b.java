// Stand-in for AndroidX core's ResourcesCompat.FontCallback (named g5.b in the code): k is told the font that was retrieved and keeps nothing.
package g5;

import android.graphics.Typeface;

public class b {
    public void k(Typeface typeface) {
    }
}
