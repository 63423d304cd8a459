// Stand-in for an internal of the Alipay payment SDK (named h0.a_2 in the code, not rebuilt): hands a message
// to a component.
package com.alipay.ams.component.h0;

import com.alipay.ams.component.d0.c_2;

public final class a_2 {
    private a_2() {
    }

    public static void a(String message, c_2 component) {
        synchronized (component.messages) {
            component.messages.add(message);
        }
    }
}
