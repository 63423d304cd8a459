// The payment element's message hand-over (h0.MessageHandOver, not in the first commit; written from its one caller,
// ActionRunnable kind 8): adds a message to a component's messages.
package com.alipay.ams.component.h0;

import com.alipay.ams.component.d0.MessageComponent;

public final class MessageHandOver {
    private MessageHandOver() {
    }

    public static void a(String message, MessageComponent component) {
        synchronized (component.messages) {
            component.messages.add(message);
        }
    }
}
