// Stand-in for Sentry's SentryStackFrame (named x_2 in the code): file name (a), function (b_3),
// module (c), line number (d), in-app (h) and native (j).
package io.sentry.protocol;

public final class x_2 {
    public String a;
    public String b_3;
    public String c;
    public Integer d;
    public Boolean h;
    public Boolean j;
}
