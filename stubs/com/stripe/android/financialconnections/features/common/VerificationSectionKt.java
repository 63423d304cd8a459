// Stand-in for the Stripe Android SDK's VerificationSectionKt (the verification section's composable block).
package com.stripe.android.financialconnections.features.common;

import com.stripe.android.financialconnections.domain.ConfirmVerification;
import sections.Section;

public class VerificationSectionKt {
    public static Object a(Section section, ConfirmVerification.OTPError error, String text) {
        return kotlin.Unit.INSTANCE;
    }
}
