/*
 * Bridges androidx.lifecycle Observer callbacks to ShippingView, casting each emitted value to the
 * type its index expects before calling the static handler: Boolean for 0, 3 and 4,
 * ShippingAddress for 1, ShippingMethods for 2 and ContingencyEventsModel for anything else.
 */
package com.paypal.pyplcheckout.ui.feature.home.customviews;

import androidx.lifecycle.Observer;

import com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel;
import com.paypal.pyplcheckout.data.model.pojo.ShippingAddress;
import com.paypal.pyplcheckout.data.model.pojo.ShippingMethods;

/* Forwards observed values to the ShippingView handler selected by index. */
public final class ShippingViewObserver implements Observer {
    public final int a;

    public final ShippingView b;

    public ShippingViewObserver(ShippingView shippingView, int i) {
        this.a = i;
        this.b = shippingView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.a;
        ShippingView shippingView = this.b;
        // The casts are not checked against the index, so observing a source of another type with
        // this index fails with ClassCastException on its first non-null value; a null value
        // passes any cast unchanged.
        switch (i) {
            case 0:
                ShippingView.p(shippingView, (Boolean) obj);
                break;
            case 1:
                ShippingView.t(shippingView, (ShippingAddress) obj);
                break;
            case 2:
                ShippingView.u(shippingView, (ShippingMethods) obj);
                break;
            case 3:
                ShippingView.i(shippingView, (Boolean) obj);
                break;
            case 4:
                ShippingView.m(shippingView, (Boolean) obj);
                break;
            default:
                ShippingView.w(shippingView, (ContingencyEventsModel) obj);
                break;
        }
    }
}
