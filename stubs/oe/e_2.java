// Stand-in for Flutter embedding's ViewUtils.ViewVisitor (named e_2 in the code): the predicate that
// ViewUtils' hierarchy walk runs on each view (PluginHandler's: whether the view has focus).
package oe;

import android.view.View;

public interface e_2 {
    boolean a(View view);
}
