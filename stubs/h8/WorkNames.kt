// Stand-in for WorkManager's public types under their short names (androidx.work, an AAR).
package h8

typealias a_2 = work.BackoffPolicy
typealias c_2 = work.Constraints
typealias e_2 = work.ContentUriTriggers
typealias n = work.NetworkType
typealias o = work.WorkRequest
typealias t_2 = work.OutOfQuotaPolicy

/** What a unique name's new work does to the work already under that name. */
enum class f_2 { REPLACE }

/** WorkManager's logger. */
class m_2 {
    fun j(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }

    companion object {
        private val logger = m_2()

        @JvmStatic
        fun f(): m_2 = logger
    }

    fun c(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }
}
