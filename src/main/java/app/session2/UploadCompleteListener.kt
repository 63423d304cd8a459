package app.session2

/** Told when a session's upload completes; the stop helpers and the deferred upload carry it. */
interface UploadCompleteListener
