// Stand-in for the Stripe Android SDK's CvcRecollectionData (the data a CVC recollection starts from).
package com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection;

public class CvcRecollectionData {
}
