package p0

/**
 * Kind 7: the install referrer's service went away before the setup answered; the waiting result
 * gets null, the answer for an unavailable referrer.
 */
class ReferrerServiceLostTask(@JvmField val result: fo.a_2?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        result?.a(null)
    }
}
