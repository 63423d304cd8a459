// Stand-in for androidx's FragmentActivity (named n0_2 in the code).
package androidx.fragment.app;

import android.app.Activity;

public class n0_2 extends Activity {
}
