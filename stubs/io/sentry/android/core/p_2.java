// Stand-in for the Sentry Android class the code names p_2: a(span, finished) ends what it tracks,
// keeping the span it was handed and whether it finished.
package io.sentry.android.core;

public class p_2 {
    public void a(Object span, boolean finished) {
    }
}
