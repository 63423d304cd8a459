// Stand-in for the Stripe Android SDK's PaymentSheetScreen (the screens' last state, as each screen's state flow delivers it).
package com.stripe.android.paymentsheet.navigation;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState;
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;

public class PaymentSheetScreen {
    public static class CvcRecollection extends PaymentSheetScreen {
        public CvcCompletionState state;

        public static void a(CvcRecollection screen, CvcCompletionState state) {
            screen.state = state;
        }
    }

    public static class ManageSavedPaymentMethods extends PaymentSheetScreen {
        public ManageScreenInteractor.State state;

        public static void c(ManageSavedPaymentMethods screen, ManageScreenInteractor.State state) {
            screen.state = state;
        }
    }

    public static class SelectSavedPaymentMethods extends PaymentSheetScreen {
        public SelectSavedPaymentMethodsInteractor.State state;

        public static void c(SelectSavedPaymentMethods screen, SelectSavedPaymentMethodsInteractor.State state) {
            screen.state = state;
        }
    }
}
