// Stand-in for Material Components' MaterialDatePicker under its obfuscated name (material, an AAR).
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Checkable;

public class t_2 {
    /** The confirm button. */
    public View B;
    /** The toggle between calendar and text input. */
    public Checkable z;
    /** The input mode: 0 calendar, 1 text. */
    public int o;
    public DateSelector selector;
    /** The description of the toggle, set by v. */
    public String toggleDescription;
    /** How many times u has shown the current mode. */
    public int shownModes;

    public DateSelector r() {
        return selector;
    }

    /** Describes what the toggle switches to. */
    public void v(Checkable toggle) {
        toggleDescription = toggle.isChecked() ? "Switch to calendar input mode" : "Switch to text input mode";
    }

    /** Shows the current input mode. */
    public void u() {
        shownModes++;
    }
}
