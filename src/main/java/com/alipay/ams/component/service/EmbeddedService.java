package com.alipay.ams.component.service;

/**
 * The web SDK's embedded (in-page) container component.
 */
public interface EmbeddedService {
}
