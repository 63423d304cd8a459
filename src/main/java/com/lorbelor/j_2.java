/*
 * Implements a three-argument callback that unpacks a Boolean and two WritableMaps, then forwards
 * them with a stored module and promise to one of two static module handlers. The handler's return
 * value becomes the callback's result.
 */
package com.lorbelor;

import callbacks.TriFunction;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/* Forwards three-argument callbacks to the StripeSdkModule handler selected by index. */
public final class j_2 implements TriFunction {
    public final int a;

    public final StripeSdkModule b;
    /**
     * The same promise is passed to whichever handler runs, so any settling of the promise happens
     * there.
     */
    public final Promise c;

    public j_2(StripeSdkModule stripeSdkModule, Promise promise, int i) {
        this.a = i;
        this.b = stripeSdkModule;
        this.c = promise;
    }

    @Override // callbacks.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.a;
        // Unboxing means a null first argument throws NullPointerException, and a non-Boolean
        // throws ClassCastException.
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        WritableMap justInTimeData = (WritableMap) obj2;
        WritableMap arguments = (WritableMap) obj3;
        // Index 0 picks b, and every other index picks c.
        switch (i) {
            case 0:
                return StripeSdkModule.b(this.b, this.c, zBooleanValue, justInTimeData, arguments);
            default:
                return StripeSdkModule.c(this.b, this.c, zBooleanValue, justInTimeData, arguments);
        }
    }
}
