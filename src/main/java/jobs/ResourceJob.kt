package jobs

/** A load job, under the name its resource delivery uses. */
typealias ResourceJob = LoadJob
