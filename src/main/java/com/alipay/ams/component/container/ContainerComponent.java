package com.alipay.ams.component.container;

import com.alipay.ams.component.service.ContainerService;

/**
 * The popup container registered by the web SDK.
 */
public class ContainerComponent implements ContainerService {
}
