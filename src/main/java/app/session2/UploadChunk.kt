package app.session2

/**
 * One file of a session's upload as FileContinuation keeps it: the upload type the file goes up
 * as, whose section of the verified session's S3 settings its form POST takes.
 */
class UploadChunk(@JvmField val type: UploadFileType)
