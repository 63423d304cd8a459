package com.alipay.ams.component.webcomponent;

/**
 * The panel container registered by the web SDK.
 */
public class PanelComponent implements PanelService {
}
