// Stand-in for the Sentry class the code names io.sentry.hints.i_2, built with its kind.
package io.sentry.hints;

public class i_2 {
    public i_2(int kind) {
    }
}
