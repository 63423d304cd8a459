package com.alipay.ams.component.webcomponent;

import com.alipay.ams.component.service.EmbeddedService;

/**
 * The embedded container registered by the web SDK.
 */
public class EmbeddedComponent implements EmbeddedService {
}
