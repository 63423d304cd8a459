// Stand-in for the Stripe Android SDK's CvcRecollectionConfirmationDefinition (only the member the dispatcher calls; its value is not known).
package com.stripe.android.paymentelement.confirmation.cvc;

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher;

public class CvcRecollectionConfirmationDefinition {
    public static Object a(CvcRecollectionLauncher launcher, ConfirmationDefinition.Parameters parameters, CvcRecollectionData data) {
        throw new UnsupportedOperationException("CvcRecollectionConfirmationDefinition.a: not part of the stand-in");
    }
}
