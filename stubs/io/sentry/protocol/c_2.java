// Stand-in for Sentry's contexts (named c_2 in the code): the context objects by key; b puts the app
// context under "app", d reads a key as the given type (null when absent or of another type).
package io.sentry.protocol;

import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    private final ConcurrentHashMap<String, Object> contexts = new ConcurrentHashMap<>();

    public void b(a_2 app) {
        contexts.put("app", app);
    }

    public <T> T d(Class<T> type, String key) {
        Object value = contexts.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
