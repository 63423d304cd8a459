// Stand-in for androidx's ViewPager2: the current page (d), whether user input is enabled (r), and
// its layout manager (g); no adapter is set here, so setCurrentItem leaves d as it is.
package androidx.viewpager2.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = 0;

    public int d;
    public boolean r = true;
    public final LayoutManager g = new LayoutManager();
    private RecyclerView.Adapter adapter;
    private int orientation = ORIENTATION_HORIZONTAL;

    public ViewPager2(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        d = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
    }

    /** The pager's layout manager; H() is its layout direction. */
    public final class LayoutManager {
        public int H() {
            return getLayoutDirection();
        }
    }
}
