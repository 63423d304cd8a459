// Stand-in for Sentry's SpanContext (named n4_2 in the code): trace id, span id, operation, parent span,
// sampling decision, and its origin (i).
package io.sentry;

public class n4_2 {
    public String i;

    public n4_2(io.sentry.protocol.t_2 traceId, p4_2 spanId, String operation, p4_2 parentSpanId,
            Object samplingDecision) {
    }
}
