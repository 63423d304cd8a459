// Stand-in for an obfuscated Stripe Android SDK lambda that takes one value.
package com.stripe.android.paymentsheet.verticalmode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1<Object, Unit> {
    private final Function1<Object, ?> block;

    public d_2(Function1<Object, ?> block) {
        this.block = block;
    }

    @Override
    public Unit invoke(Object value) {
        block.invoke(value);
        return Unit.INSTANCE;
    }
}
