// Stand-in for Sentry's client report recorder (named f_2 in the code).
package io.sentry.clientreport;

public interface f_2 {
    void B(d_2 reason, io.sentry.h_2 category, long count);

    void G(d_2 reason, io.sentry.d3_2 item);

    v1.ChannelReply P(v1.ChannelReply envelope);

    void f(d_2 reason, io.sentry.h_2 category);

    void p(d_2 reason, v1.ChannelReply envelope);
}
