// Stand-in for Sentry's SpanContext (named n4_2 in the code): trace id, span id, operation, parent span,
// sampling decision, and its origin (i).
package io.sentry;

public class n4_2 {
    public final io.sentry.protocol.t_2 traceId;
    public final p4_2 spanId;
    public final String operation;
    public final p4_2 parentSpanId;
    public final Object samplingDecision;
    public String i;

    public n4_2(io.sentry.protocol.t_2 traceId, p4_2 spanId, String operation, p4_2 parentSpanId,
            Object samplingDecision) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
        this.parentSpanId = parentSpanId;
        this.samplingDecision = samplingDecision;
    }
}
