// Stand-in for the Stripe Android SDK's DefaultReturnUrl (the app's default return URL).
package com.stripe.android.payments;

public class DefaultReturnUrl {
}
