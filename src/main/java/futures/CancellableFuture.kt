package futures

/** A future that a posted task may cancel (TaskRunnable kind 28). */
typealias CancellableFuture = java.util.concurrent.Future<*>
