package imageloading;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Makes an image loader's HTTP client on first use.
 */
public final class DefaultFactory implements Function0<Object> {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    @Override
    public Object invoke() {
        return new OkHttpClient();
    }
}
