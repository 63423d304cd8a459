package multitask

import android.os.Bundle
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.measurement.internal.zzr

/**
 * A task whose work is chosen by [kind] on its [owner]: kind 8 hands the app's id (of [appInfo]) to
 * the [receiver] under the key "r". [owner] is also the executor that a result is posted back to.
 */
class MultiTask(@JvmField val owner: Any?, private val appInfo: zzr?, private val receiver: m0_2?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val bundle = Bundle()
                bundle.putString("r", appInfo?.a)
                receiver?.D(bundle)
            }
        }
    }
}
