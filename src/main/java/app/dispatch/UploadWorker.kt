package app.dispatch

/** The type of the locator's upload worker slot, which nothing fills yet. */
class UploadWorker
