package com.lorbelor;

import kotlin.jvm.internal.z_2;

/* Shows the customer sheet for the payments plugin. */
public class CustomerSheetFragment {
    /** The last result that a posted hand-over delivered, or null before one runs. */
    public static Object lastResult;

    /** The posted hand-over of the result that [result] holds. */
    public static void q(z_2 result) {
        lastResult = result.element;
    }
}
