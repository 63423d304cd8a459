/*
 * Adapts a PayloadHandler to a Kotlin one-argument function: invoke casts its argument to Payload,
 * passes it to the handler and returns null.
 */
package app.session2;

import app.payload.Payload;

import kotlin.jvm.functions.Function1;

public final class PayloadCallback implements Function1 {
    public final int kind;
    public final PayloadHandler handler;

    public PayloadCallback(PayloadHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        // A non-Payload argument fails here with ClassCastException before the handler runs.
        Payload payload = (Payload) p1;

        switch (kind) {
            case 0:
                this.handler.handle(payload);
                return null;
            default:
                this.handler.handle(payload);
                return null;
        }
    }
}
