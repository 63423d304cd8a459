package messaging

/** The messenger a pigeon channel is opened on. */
typealias ImageDataSource = Messenger
