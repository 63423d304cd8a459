/*
 * Identifies one session start by an epoch number and its local session id.
 */
package app.session2

internal data class StartLease(val epoch: Long, val localSessionId: String)
