package store

import kotlinx.coroutines.CompletableDeferred

/** A queued update of the store's data; [ack] completes with its result or its failure. */
class UpdateMessage(@JvmField val ack: CompletableDeferred<Any?>)
