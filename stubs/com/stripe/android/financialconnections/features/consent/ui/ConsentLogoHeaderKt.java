// Stand-in for the Stripe Android SDK's ConsentLogoHeaderKt (the consent logo header's drawing block).
package com.stripe.android.financialconnections.features.consent.ui;

import animation.LogoHeader;
import geometry.Bounds;
import palettes.Palette;

public class ConsentLogoHeaderKt {
    public static Object a(LogoHeader header, Palette palette, Bounds bounds) {
        return kotlin.Unit.INSTANCE;
    }
}
