// Stand-in for the Stripe Android SDK's ConfirmationMediator (only the member the dispatcher calls; its value is not known).
package com.stripe.android.paymentelement.confirmation;

import android.os.Parcelable;
import kotlin.jvm.functions.Function1;

public class ConfirmationMediator {
    public static Object b(ConfirmationMediator mediator, Function1 onResult, Parcelable result) {
        throw new UnsupportedOperationException("ConfirmationMediator.b: not part of the stand-in");
    }
}
