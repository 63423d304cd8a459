package coroutines

/** A deferred value, under the name the coroutine code uses. */
typealias AsyncResult = kotlinx.coroutines.Deferred<*>
