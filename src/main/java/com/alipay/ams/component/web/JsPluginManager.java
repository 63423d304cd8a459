/*
 * Keeps one process-wide list of plugins that callers add and remove. The list copies itself on
 * each write, so it can be read while it changes.
 */
package com.alipay.ams.component.web;

import com.alipay.plus.webview.base.jsapi.JSPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plugins every page's bridge offers, besides its engine's own.
 */
public class JsPluginManager {
    public static final JsPluginManager instance = new JsPluginManager();
    public final List<JSPlugin> plugins = new CopyOnWriteArrayList<>();

    public static JsPluginManager getInstance() {
        return instance;
    }

    public void registerPlugin(JSPlugin plugin) {
        plugins.add(plugin);
    }

    public void unregisterPlugin(JSPlugin plugin) {
        // Removes only the first equal entry, so a plugin added twice stays registered once.
        plugins.remove(plugin);
    }
}
