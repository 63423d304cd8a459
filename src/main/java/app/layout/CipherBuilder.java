package app.layout;

import kotlin.coroutines.CoroutineContext;

/** A coroutine context's plus, in the static form the recorder's Java calls it. */
public final class CipherBuilder {
    private CipherBuilder() {
    }

    /** The context with other's elements added; an element of other replaces one of the same key. */
    public static CoroutineContext combine(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }
}
