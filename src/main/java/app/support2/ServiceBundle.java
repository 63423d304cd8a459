/*
 * Holds seven collaborators taken from a SensitiveViewRegistry, each cast to its declared type
 * once at construction.
 */
package app.support2;

import app.sensitive.SensitiveViewRegistry;

public final class ServiceBundle {
    public final StopReason gateway;
    public final Store store;
    public final SessionCache sessionCache;
    public final SessionMeta networkClient;
    public final Dispatcher dispatcher;
    public final ParsedPayload clock;
    public final FailedState logger;

    /**
     * Every field is cast without checks, so a registry entry of the wrong type throws
     * ClassCastException and a null registry throws NullPointerException; null entries stay null.
     */
    public ServiceBundle(SensitiveViewRegistry registry) {
        this.gateway = (StopReason) registry.handler;
        this.store = (Store) registry.registeredViews;
        this.sessionCache = (SessionCache) registry.excludedViews;
        this.networkClient = (SessionMeta) registry.parentViews;
        this.dispatcher = (Dispatcher) registry.attachedViews;
        this.clock = (ParsedPayload) registry.rules;
        this.logger = (FailedState) registry.attachListener;
    }
}
