// Stand-in for the Stripe SDK's Link popup payload (plain: its Json setup changes nothing).
package com.stripe.android.link.serialization;

import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;

public final class PopupPayload {
    private PopupPayload() {
    }

    public static Unit a(JsonBuilder builder) {
        return Unit.INSTANCE;
    }
}
