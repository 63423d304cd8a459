// Stand-in for the PayPal checkout SDK's shipping view: records the last value or event its
// observers and listeners hand it.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

import com.paypal.pyplcheckout.common.events.EventType;
import com.paypal.pyplcheckout.common.events.ResultData;
import com.paypal.pyplcheckout.common.events.model.ContingencyEventsModel;
import com.paypal.pyplcheckout.data.model.pojo.ShippingAddress;
import com.paypal.pyplcheckout.data.model.pojo.ShippingMethods;

public class ShippingView {
    public Object received;

    public static void p(ShippingView view, Boolean value) {
        view.received = value;
    }

    public static void i(ShippingView view, Boolean value) {
        view.received = value;
    }

    public static void m(ShippingView view, Boolean value) {
        view.received = value;
    }

    public static void t(ShippingView view, ShippingAddress value) {
        view.received = value;
    }

    public static void u(ShippingView view, ShippingMethods value) {
        view.received = value;
    }

    public static void w(ShippingView view, ContingencyEventsModel value) {
        view.received = value;
    }

    public static void s(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void r(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void k(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void o(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void j(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void x(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void n(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void l(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void q(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }

    public static void z(ShippingView view, EventType type, ResultData data) {
        view.received = type;
    }
}
