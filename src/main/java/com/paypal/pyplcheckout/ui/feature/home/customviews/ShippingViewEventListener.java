/*
 * Adapts the checkout event listener interface to ShippingView: each instance holds the view and
 * an index, and each event, with its ResultData, goes to the single static ShippingView handler
 * that index names. With ten branches, one listener class can back many separate subscriptions,
 * each built with its own index.
 */
package com.paypal.pyplcheckout.ui.feature.home.customviews;

import com.paypal.pyplcheckout.common.events.EventListener;
import com.paypal.pyplcheckout.common.events.EventType;
import com.paypal.pyplcheckout.common.events.ResultData;

/* Forwards events to the ShippingView handler selected by index. */
public final class ShippingViewEventListener implements EventListener {
    public final int a;

    public final ShippingView b;

    public ShippingViewEventListener(ShippingView shippingView, int i) {
        this.a = i;
        this.b = shippingView;
    }

    @Override // com.paypal.pyplcheckout.common.events.EventListener
    public final void onEvent(EventType eventType, ResultData resultData) {
        int i = this.a;
        ShippingView mthis = this.b;
        // Indices 0 to 8 each map to a distinct handler; 9 and every other value, negatives
        // included, go to the default branch, so an out-of-range index behaves exactly like 9
        // instead of being rejected.
        switch (i) {
            case 0:
                ShippingView.s(mthis, eventType, resultData);
                break;
            case 1:
                ShippingView.r(mthis, eventType, resultData);
                break;
            case 2:
                ShippingView.k(mthis, eventType, resultData);
                break;
            case 3:
                ShippingView.o(mthis, eventType, resultData);
                break;
            case 4:
                ShippingView.j(mthis, eventType, resultData);
                break;
            case 5:
                ShippingView.x(mthis, eventType, resultData);
                break;
            case 6:
                ShippingView.n(mthis, eventType, resultData);
                break;
            case 7:
                ShippingView.l(mthis, eventType, resultData);
                break;
            case 8:
                ShippingView.q(mthis, eventType, resultData);
                break;
            default:
                ShippingView.z(mthis, eventType, resultData);
                break;
        }
    }
}
