// Stand-in for Sentry's SentryThread (named z_2 in the code): id (a), priority (b_3), name (c),
// state (d), crashed (e), daemon (g) and its stack trace (i).
package io.sentry.protocol;

public final class z_2 {
    public Long a;
    public Integer b_3;
    public String c;
    public String d;
    public Boolean e;
    public Boolean g;
    public y_2 i;
}
