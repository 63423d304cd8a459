package lazylist;

/** One laid-out item of a lazy list: its size along the list's axis. */
public class ItemInfo {
    public final int size;

    public ItemInfo(int size) {
        this.size = size;
    }
}
