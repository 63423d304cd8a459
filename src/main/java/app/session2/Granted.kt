/*
 * A session id provider outcome that carries the granted start lease.
 */
package app.session2

internal data class Granted(val lease: StartLease) : SessionIdProvider()
