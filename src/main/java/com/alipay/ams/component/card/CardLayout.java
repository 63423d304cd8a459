package com.alipay.ams.component.card;

/**
 * Where a page window sits on the screen.
 */
public enum CardLayout {
    PORTRAIT,
    PORTRAIT_FULL,
    LANDSCAPE_HALF,
    AUTO_FIT_SYSTEM
}
