package app.session2

/** A pending write of the upload log: the file its lines are appended to. */
class UploadRequest2(@JvmField var file: Any?)
