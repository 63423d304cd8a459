package datastore

import channels.MessageChannel

/** The store's queue of updates, handled one at a time in the order they were sent. */
class UpdateQueue(@JvmField val messages: MessageChannel)
