// Stand-in for a Material time picker part (named e_2 in the code): its posted update.
package com.google.android.material.timepicker;

public class e_2 {
    /** How many posted updates have run. */
    public int updates;

    public void i() {
        updates++;
    }
}
