// Stand-in for AndroidX core's ResourcesCompat.FontCallback (named g5.b in the code): k is told the font that was retrieved.
package g5;

import android.graphics.Typeface;

public class b {
    /** The last font retrieved. */
    public Typeface typeface;

    public void k(Typeface typeface) {
        this.typeface = typeface;
    }
}
