package app.session2.queue

/**
 * The queue of screen tasks that the fragment visibility tracker enqueues and flushes; the locator
 * also hands one to the debug log's level filter and to the S3 upload handler.
 */
class TaskQueue
