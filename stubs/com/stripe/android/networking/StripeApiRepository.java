// Stand-in for the Stripe Android SDK's StripeApiRepository (only the members the dispatcher calls; their values are not known).
package com.stripe.android.networking;

import base.Outcome;

public class StripeApiRepository {
    public static Object y(StripeApiRepository repository, com.stripe.android.model.PaymentMethodCreateParams params, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.y: not part of the stand-in");
    }

    public static Object M(StripeApiRepository repository, com.stripe.android.model.PaymentMethodUpdateParams params, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.M: not part of the stand-in");
    }

    public static Object I(StripeApiRepository repository, com.stripe.android.model.SourceParams params, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.I: not part of the stand-in");
    }

    public static Object j(com.stripe.android.model.ConfirmPaymentIntentParams params, StripeApiRepository repository, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.j: not part of the stand-in");
    }

    public static Object B(StripeApiRepository repository, com.stripe.android.model.ConfirmSetupIntentParams params, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.B: not part of the stand-in");
    }

    public static Object J(StripeApiRepository repository, com.stripe.android.model.TokenParams params, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.J: not part of the stand-in");
    }

    public static Object s(PaymentAnalyticsEvent event, StripeApiRepository repository, Outcome outcome) {
        throw new UnsupportedOperationException("StripeApiRepository.s: not part of the stand-in");
    }
}
