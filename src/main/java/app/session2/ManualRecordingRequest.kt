package app.session2

/** A recording the app asked for itself; as a verify trigger it forces a fresh verification. */
object ManualRecordingRequest : SessionState()
