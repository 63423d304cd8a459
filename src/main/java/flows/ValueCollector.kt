package flows

import kotlinx.coroutines.flow.FlowCollector

/** A flow's collector, as the merged Java collectors implement it (emit with its continuation). */
interface ValueCollector : FlowCollector<Any?>
