package threeds

/** A 3-D Secure lookup waiting for Cardinal's setup: the client, the request and its callback. */
class CardinalSetup(@JvmField val client: Any?, @JvmField val request: Any?, @JvmField val callback: Any?)
