package store

/** The holder's default store, for kinds that name no other. */
class DefaultStore
