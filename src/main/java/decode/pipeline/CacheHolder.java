/*
 * Holds one HashMap created in the constructor for any argument, plus a static INSTANCE slot.
 */
package decode.pipeline;

import java.util.HashMap;

public final class CacheHolder {
    public static CacheHolder INSTANCE;
    public final HashMap map;

    public CacheHolder(int i) {
        if (i == 1) {
            this.map = new HashMap();
            return;
        }
        this.map = new HashMap();
        new HashMap();
    }
}
