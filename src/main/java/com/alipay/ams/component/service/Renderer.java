package com.alipay.ams.component.service;

import com.alipay.ams.component.render.RenderEngine;
import com.alipay.ams.component.render.RenderRequest;

/**
 * Picks the engine that renders a request.
 */
public interface Renderer {
    RenderEngine findRenderEngine(RenderRequest renderRequest);
}
