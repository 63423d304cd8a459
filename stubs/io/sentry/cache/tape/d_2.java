// Stand-in for Sentry's object queue (named d_2 in io.sentry.cache.tape): clear empties it.
package io.sentry.cache.tape;

public abstract class d_2 {
    public abstract void clear() throws java.io.IOException;
}
