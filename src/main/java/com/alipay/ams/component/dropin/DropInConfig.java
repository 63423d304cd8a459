package com.alipay.ams.component.dropin;

import android.view.ViewGroup;

import com.alipay.ams.component.sdk.model.AMSPaymentAppearance;

/**
 * How a component is displayed: the merchant's parent view (drop-in mode when there is one) and
 * the page's appearance settings.
 */
public class DropInConfig {
    public final ViewGroup parentView;
    public AMSPaymentAppearance appearance;

    public DropInConfig(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public DropInMode getMode() {
        return parentView != null ? DropInMode.DROP_IN : DropInMode.POPUP;
    }

    public AMSPaymentAppearance getAppearance() {
        return appearance;
    }
}
