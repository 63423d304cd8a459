// Stand-in for Sentry's options (named a4_2 in the code): the scope observers, in-app prefixes and
// getters that nothing sets here (logger, DSN, release, cache dir and serializer null; environment
// "production"; 100 breadcrumbs; no stack traces).
package io.sentry;

public class a4_2 {
    private ILogger logger;
    private String dsn;
    private String release;
    private String environment = "production";
    private boolean attachStacktrace;
    private final java.util.List<p0_2> scopeObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private String cacheDirPath;
    private int maxBreadcrumbs = 100;
    private Serializer serializer;

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public int getMaxBreadcrumbs() {
        return maxBreadcrumbs;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public java.util.List<p0_2> getScopeObservers() {
        return scopeObservers;
    }

    public ILogger getLogger() {
        return logger;
    }

    /** The DSN's parts; b is its public key (the user part of the DSN's URL). */
    public Dsn retrieveParsedDsn() {
        return new Dsn(java.net.URI.create(dsn).getUserInfo());
    }

    public String getRelease() {
        return release;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean isAttachStacktrace() {
        return attachStacktrace;
    }

    public static final class Dsn {
        public final String b;

        Dsn(String publicKey) {
            this.b = publicKey;
        }
    }

    private final java.util.List<String> inAppIncludes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<String> inAppExcludes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Class-name prefixes whose stack frames count as the app's own. */
    public java.util.List<String> getInAppIncludes() {
        return inAppIncludes;
    }

    /** Class-name prefixes whose stack frames count as not the app's own. */
    public java.util.List<String> getInAppExcludes() {
        return inAppExcludes;
    }

    /** The persisting scope observer among the scope observers, or null when there is none. */
    public io.sentry.cache.PersistingScopeObserver findPersistingScopeObserver() {
        for (p0_2 observer : scopeObservers) {
            if (observer instanceof io.sentry.cache.PersistingScopeObserver) {
                return (io.sentry.cache.PersistingScopeObserver) observer;
            }
        }
        return null;
    }

    /** Sentry's serializer: reads a value of the given type from JSON. */
    public interface Serializer {
        <T> T deserialize(java.io.Reader reader, Class<T> type);
    }

    private final java.time.Clock dateProvider = java.time.Clock.systemUTC();

    public java.time.Clock getDateProvider() {
        return dateProvider;
    }
}
