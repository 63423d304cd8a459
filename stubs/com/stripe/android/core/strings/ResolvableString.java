// Stand-in for the Stripe Android SDK's ResolvableString (a text resolved against resources when shown).
package com.stripe.android.core.strings;

public class ResolvableString {
}
