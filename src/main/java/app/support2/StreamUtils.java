/*
 * Static byte and stream helpers with no shared state: closing a Closeable while dropping checked
 * failures, widening int[] to long[], copying an exact byte count or a whole stream through an
 * 8192-byte buffer, testing a byte-array prefix, and assembling a Loader from a LoaderBuilder's
 * context, defaults and options.
 */
package app.support2;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import app.lifecycle.LoaderOptions;
import bytestream.ByteReader;
import bytestream.ByteWriter;
import collections.EmptyCollections;
import imageloading.ComponentLists;
import imageloading.DefaultFactory;
import imageloading.LazyFactory;
import imageloading.Loader;
import imageloading.LoaderBuilder;
import requests.RequestDefaults;

public abstract class StreamUtils {
    /**
     * Null is ignored, and unchecked exceptions from close still propagate; only checked ones such
     * as IOException are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            } catch (Exception exception) {
            }
        }
    }

    /**
     * An int[] yields a new array with each value widened, a long[] is returned as the same
     * instance, and any other value, null included, yields null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] intArray = (int[])serializable;
            long[] longArray = new long[intArray.length];
            for (int n = 0; n < intArray.length; ++n) {
                longArray[n] = intArray[n];
            }
            return longArray;
        }
        if (serializable instanceof long[]) {
            return (long[])serializable;
        }
        return null;
    }

    /**
     * Each pass asks for at most 8192 bytes and demands exactly that many, so 20000 bytes go as
     * 8192, 8192 and 3616. Any short read throws after the earlier chunks were already written,
     * and a count of zero or less copies nothing.
     */
    public static void copyBytes(ByteReader input, ByteWriter output, int count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int min = Math.min(count, 8192);
            int read = input.read(buffer, 0, min);
            if (read != min) {
                throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
            }
            count -= read;
            output.write(buffer, 0, read);
        }
    }

    /**
     * Copies until read returns -1; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Two LazyFactory instances keyed 0 and 1 and the shared DefaultFactory are each wrapped by
     * FlowUtils.lazyOf, and all five component lists are the same empty instance.
     */
    public static final Loader createComponents(Context context) {
        LoaderBuilder builder = new LoaderBuilder(context);
        es.LazyInstance byInt = FlowUtils.lazyOf(new LazyFactory(builder, 0));
        es.LazyInstance publications = FlowUtils.lazyOf(new LazyFactory(builder, 1));
        es.LazyInstance staticLazy = FlowUtils.lazyOf(DefaultFactory.INSTANCE);
        EmptyCollections list = EmptyCollections.INSTANCE;
        ComponentLists components = new ComponentLists(list, list, list, list, list);
        LoaderOptions options = builder.options;
        Context context2 = builder.context;
        RequestDefaults imageFile = builder.defaults;
        return new Loader(context2, imageFile, byInt, publications, staticLazy, components, options);
    }

    /**
     * True only for a non-null b no longer than a whose bytes equal a's first b.length bytes, so
     * an empty b always matches and {1,2} matches {1,2,3}.
     */
    public static boolean startsWith(byte[] a, byte[] b) {
        if (b != null && a.length >= b.length) {
            for (int i = 0; i < b.length; ++i) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
