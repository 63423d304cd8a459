package app.metrics

/** The locator's metrics slot, created on first getMetrics call. */
class Metrics
