package channels

import kotlin.coroutines.Continuation

/** The continuation waiting for a channel's answer. */
typealias ChannelResolver = Continuation<Any?>
