// Stand-in for the Sentry Android class the code names p_2: a(span, finished) is handed a span and
// whether it finished, and keeps neither.
package io.sentry.android.core;

public class p_2 {
    public void a(Object span, boolean finished) {
    }
}
