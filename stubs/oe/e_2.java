// Stand-in for a view predicate of the host's UI toolkit (named e_2 in the code).
package oe;

import android.view.View;

public interface e_2 {
    boolean a(View view);
}
