package imageloading;

import android.content.Context;

import app.lifecycle.LoaderOptions;
import requests.RequestDefaults;

/**
 * Collects what an image {@link Loader} is built from; it starts from the application context and
 * the defaults.
 */
public final class LoaderBuilder {
    public final Context context;
    public final RequestDefaults defaults = new RequestDefaults();
    public final LoaderOptions options = new LoaderOptions();

    public LoaderBuilder(Context context) {
        this.context = context.getApplicationContext();
    }
}
