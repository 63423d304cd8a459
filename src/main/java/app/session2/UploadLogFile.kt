package app.session2

/** A pending write of the upload log: the file its lines are appended to. */
class UploadLogFile(@JvmField var file: Any?)
