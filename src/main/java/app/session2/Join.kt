/*
 * Session action that asks to join the session named by a local id.
 */
package app.session2

data class Join(val localSessionId: String) : SessionAction()
