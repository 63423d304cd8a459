package com.lanlatia.android.view.composables;

import java.util.HashMap;

/** Map helpers shared by the SDK's callers. */
public final class a_2 {
    private a_2() {
    }

    /** A new mutable map holding the one entry key to value. */
    public static HashMap<Object, Object> r(Object key, Object value) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
