package messaging

/** Requests in flight, by id; callers lock this object while they change [requests]. */
class PendingRequests {
    val requests = HashMap<String, Any?>()
}
