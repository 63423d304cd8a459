package lazylist;

import java.util.List;

/** A lazy list's laid-out items and the spacing between them. */
public class LayoutInfo {
    public final List<ItemInfo> items;
    public final int spacing;

    public LayoutInfo(List<ItemInfo> items, int spacing) {
        this.items = items;
        this.spacing = spacing;
    }
}
