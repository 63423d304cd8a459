package app.session2

/** A session queued for upload in NameResolver, under its local session id. */
data class UploadTarget(@JvmField val sessionId: String)
