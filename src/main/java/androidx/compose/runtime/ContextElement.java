/*
 * A coroutine context entry that always reports KEY as its key. fold hands the accumulator and
 * this element to the operation once, and lookup, removal and combination go to CipherBuilder
 * helpers with this element as the receiver.
 */
package androidx.compose.runtime;

public final class ContextElement implements coroutine.ContextEntry {
    public static final c1_2 KEY = new c1_2(5);

    @Override
    public final Object fold(Object obj, functions.BinaryFunction operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final coroutine.ContextEntry get(coroutine.ContextKey key) {
        return app.layout.CipherBuilder.get(this, key);
    }

    @Override
    public final coroutine.ContextKey getKey() {
        return KEY;
    }

    @Override
    public final coroutine.ExecutionContext minusKey(coroutine.ContextKey key) {
        return app.layout.CipherBuilder.minusKey(this, key);
    }

    @Override
    public final coroutine.ExecutionContext plus(coroutine.ExecutionContext context) {
        return app.layout.CipherBuilder.plus(this, context);
    }
}
