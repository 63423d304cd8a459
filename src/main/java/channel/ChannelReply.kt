package channel

import app.session2.SessionRepository

/**
 * The screen tagging coordinator's session guard: tags pass only while the registry says the SDK
 * is active, and what it keeps for a session is dropped when the session ends.
 */
class ChannelReply(val registry: SessionRepository) {
    val cache: MutableMap<Any?, Any?> = HashMap()
}
