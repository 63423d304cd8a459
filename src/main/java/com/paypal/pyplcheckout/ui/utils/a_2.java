/*
 * Immutable holder for two ints, a string and a one-argument Kotlin function, each set once by the
 * constructor.
 */
package com.paypal.pyplcheckout.ui.utils;

import kotlin.jvm.functions.Function1;

public final class a_2 {
    public final int a;
    public final int b;
    public final String c;
    public final Function1 d;

    public a_2(int i, int i2, String str, Function1 function1) {
        this.a = i;
        this.b = i2;
        this.c = str;
        this.d = function1;
    }
}
