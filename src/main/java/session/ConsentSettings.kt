package session

import surface.ConsentCallback

/** A capture session's error listener over [callback]; after release it reports nothing. */
class ConsentSettings(callback: ConsentCallback) {
    @Volatile
    var callback: ConsentCallback? = callback
        private set

    fun release() {
        callback = null
    }
}
