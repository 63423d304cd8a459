// Stand-in for the measurement interpreter's module registry (named w5_2 in the code): modules by name.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class w5_2 {
    public final Map<String, Object> a = new HashMap<>();

    public w5_2(int kind) {
    }
}
