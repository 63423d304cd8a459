// Stand-in for Sentry's persisting scope observer: a its options, b its breadcrumbs queue (made on
// first use), i(options, name, type) reads a value stored under scope-cache/<name> in the cache dir.
package io.sentry.cache;

import io.sentry.a4_2;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

public class PersistingScopeObserver implements io.sentry.p0_2 {
    public final a4_2 a;
    public final QueueHolder b;

    public PersistingScopeObserver(a4_2 options, io.sentry.util.b queueSupplier) {
        this.a = options;
        this.b = new QueueHolder(queueSupplier);
    }

    /** The stand-in keeps no contexts. */
    @Override
    public void d(io.sentry.protocol.c_2 contexts) {
    }

    public <T> T i(a4_2 options, String fileName, Class<T> type) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) {
            return null;
        }
        File file = new File(new File(cacheDir, "scope-cache"), fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return options.getSerializer().deserialize(reader, type);
        } catch (Exception e) {
            options.getLogger().e(io.sentry.k3_2.ERROR, "Error reading entity from scope cache: " + fileName, e);
            return null;
        }
    }

    /** The breadcrumbs queue, made by its supplier on the first a(). */
    public static final class QueueHolder {
        private final io.sentry.util.b supplier;
        private Object queue;

        QueueHolder(io.sentry.util.b supplier) {
            this.supplier = supplier;
        }

        public synchronized Object a() {
            if (queue == null) {
                queue = supplier.c();
            }
            return queue;
        }
    }
}
