// Stand-in for Material Components' DateSelector (material, an AAR), with its obfuscated member name.
package com.google.android.material.datepicker;

public interface DateSelector {
    /** Whether a complete selection has been made. */
    boolean U();
}
