package com.alipay.ams.component.dropin;

/**
 * Where a component shows: in a popup over the activity, or dropped into the merchant's view.
 */
public enum DropInMode {
    POPUP,
    DROP_IN
}
