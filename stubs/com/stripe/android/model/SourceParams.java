// Stand-in for the Stripe Android SDK's SourceParams (a source's parameters).
package com.stripe.android.model;

public class SourceParams {
}
