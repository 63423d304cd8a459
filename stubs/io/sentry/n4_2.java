// Stand-in for Sentry's SpanContext (named n4_2 in the code): built from trace id, span id, operation,
// parent span and sampling decision, which it does not keep; i its origin.
package io.sentry;

public class n4_2 {
    public String i;

    public n4_2(io.sentry.protocol.t_2 traceId, p4_2 spanId, String operation, p4_2 parentSpanId,
            Object samplingDecision) {
    }
}
