package imageloading;

import android.content.Context;

import app.lifecycle.LoaderOptions;
import es.LazyInstance;
import requests.RequestDefaults;

/**
 * An image loader: its memory cache, disk cache and HTTP client are made on first use.
 */
public final class Loader {
    public final Context context;
    public final RequestDefaults defaults;
    public final LazyInstance memoryCache;
    public final LazyInstance diskCache;
    public final LazyInstance callFactory;
    public final ComponentLists components;
    public final LoaderOptions options;

    public Loader(Context context, RequestDefaults defaults, LazyInstance memoryCache, LazyInstance diskCache, LazyInstance callFactory,
            ComponentLists components, LoaderOptions options) {
        this.context = context;
        this.defaults = defaults;
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.callFactory = callFactory;
        this.components = components;
        this.options = options;
    }
}
