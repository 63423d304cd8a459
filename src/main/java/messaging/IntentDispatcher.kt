package messaging

import android.content.Intent

/** Hands an intent on once the task that prepared it completes. */
interface IntentDispatcher {
    fun dispatch(intent: Intent)
}
