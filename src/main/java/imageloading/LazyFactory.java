package imageloading;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Makes an image loader's cache on first use: index 0 the memory cache (an eighth of the memory
 * the app may use, counted in bitmap bytes), index 1 the disk cache's directory.
 */
public final class LazyFactory implements Function0<Object> {
    public final LoaderBuilder builder;
    public final int index;

    public LazyFactory(LoaderBuilder builder, int index) {
        this.builder = builder;
        this.index = index;
    }

    @Override
    public Object invoke() {
        if (index == 0) {
            int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
            return new LruCache<String, Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return new File(builder.context.getCacheDir(), "image_cache");
    }
}
