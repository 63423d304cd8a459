package app.wallet

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

/** The binder the wallet service answers an isReadyToPay call through; it completes the caller's task. */
class ReadyToPayCallback(val taskSource: TaskCompletionSource<*>, val kind: Int) : Binder()
