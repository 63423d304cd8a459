// The payment element's message hand-over (h0.a_2, not in the first commit; written from its one caller,
// ActionRunnable kind 8): adds a message to a component's messages.
package com.alipay.ams.component.h0;

import com.alipay.ams.component.d0.MessageComponent;

public final class a_2 {
    private a_2() {
    }

    public static void a(String message, MessageComponent component) {
        synchronized (component.messages) {
            component.messages.add(message);
        }
    }
}
