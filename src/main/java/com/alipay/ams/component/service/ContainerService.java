package com.alipay.ams.component.service;

/**
 * The web SDK's popup container component.
 */
public interface ContainerService {
}
