// Stand-in for the Stripe Android SDK's CvcRecollectionLauncher (the CVC recollection launcher).
package com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection;

public interface CvcRecollectionLauncher {
}
