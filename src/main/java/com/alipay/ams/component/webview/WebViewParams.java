package com.alipay.ams.component.webview;

import com.alipay.ams.component.card.CardLayout;

/**
 * How a page window looks: its URL, layout, dimming and the transparent-window settings.
 */
public class WebViewParams {
    public String url;
    public CardLayout layout = CardLayout.PORTRAIT;
    public float dimAmount = 0.5f;
    public String backgroundColor;
    public boolean transparentStatusBar;
    public boolean transparentNavigationBar;
    public boolean fullScreen;
    public boolean hideCloseButton;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + url + ", layout=" + layout + '}';
    }
}
