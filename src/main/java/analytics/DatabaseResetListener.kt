package analytics

/**
 * Writes [client]'s values back when its database was reset: the device id, the user id of
 * [identity] and the session and event counters.
 */
class DatabaseResetListener(val client: DeviceIdManager, val identity: DeviceIdManager) {
    fun onDatabaseReset() {
        val db = client.dbHelper
        db.putValue(DatabaseHelper.STORE, "device_id", client.deviceId)
        db.putValue(DatabaseHelper.STORE, "user_id", identity.userId)
        db.putValue(DatabaseHelper.LONG_STORE, "opt_out", if (client.optOut) 1L else 0L)
        db.putValue(DatabaseHelper.LONG_STORE, "previous_session_id", client.sessionId)
        db.putValue(DatabaseHelper.LONG_STORE, "sequence_number", client.sequenceNumber)
        db.putValue(DatabaseHelper.LONG_STORE, "last_event_id", client.lastEventId)
        db.putValue(DatabaseHelper.LONG_STORE, "last_identify_id", client.lastIdentifyId)
        db.putValue(DatabaseHelper.LONG_STORE, "last_event_time", client.lastEventTime)
    }
}
