package surface

/** What a capture session's error listener reports to: [owner], the part that built the session (kind 3: the timeline controller). */
class ConsentCallback(val owner: Any, val kind: Int)
