/*
 * Registers a Renderer in the ComponentRegistry on init, and its findRenderEngine returns the same
 * RenderEngine for every request.
 */
package com.alipay.ams.component.ui;

import android.content.Context;

import com.alipay.ams.component.bridge2.SdkConfig;
import com.alipay.ams.component.registry.ComponentModule;
import com.alipay.ams.component.registry.ComponentRegistry;
import com.alipay.ams.component.render.RenderEngine;
import com.alipay.ams.component.render.RenderRequest;
import com.alipay.ams.component.service.Renderer;

/**
 * The web SDK's UI module: registers the renderer that opens pages, as popups or drop-in views.
 */
public class UiComponentModule implements ComponentModule {
    @Override
    public void init(Context context, SdkConfig sdkConfig) {
        // Made once per init call, so every request served by this renderer shares one engine and
        // its state.
        final RenderEngine renderEngine = new RenderEngine();
        ComponentRegistry.register(Renderer.class, new Renderer() {
            @Override
            public RenderEngine findRenderEngine(RenderRequest renderRequest) {
                return renderEngine;
            }
        });
    }
}
