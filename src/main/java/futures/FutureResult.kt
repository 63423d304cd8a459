package futures

import java.util.concurrent.Future

/** A future result that a [SettableFuture] may take over. */
typealias FutureResult = Future<*>
