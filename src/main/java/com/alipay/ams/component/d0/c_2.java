// Stand-in for an internal of the Alipay payment SDK (named d0.c_2 in the code, not rebuilt): a component that
// is handed messages.
package com.alipay.ams.component.d0;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The messages handed to the component, in order. */
    public final List<String> messages = new ArrayList<>();
}
