// Stand-in for Sentry's empty object queue (named b in io.sentry.cache.tape): a queue with no file, always empty.
package io.sentry.cache.tape;

public class b extends d_2 {
    @Override
    public void clear() {
    }
}
