package com.alipay.ams.component.webcomponent;

/**
 * The web SDK's panel container component.
 */
public interface PanelService {
}
