package app.async

import kotlin.coroutines.Continuation

/** The continuation a suspend call resumes, as the recorder's helpers name it. */
typealias ResumeCallback = Continuation<Any?>
