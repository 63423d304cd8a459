// Stand-in for the Stripe Android SDK's SaveForFutureUseController (the save-for-future-use checkbox's controller).
package com.stripe.android.ui.core.elements;

public class SaveForFutureUseController {
}
