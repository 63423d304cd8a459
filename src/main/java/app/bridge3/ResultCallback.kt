package app.bridge3

import android.webkit.ValueCallback

class ResultCallback(
    val callback: (Result<Any?>) -> Unit,
    val kind: Int,
) : ValueCallback<Any?> {

    // kind 0 delivers a Boolean result, any other kind a String result
    override fun onReceiveValue(value: Any?) {
        if (kind == 0) {
            // A value of another type throws ClassCastException here; null still succeeds.
            callback(Result.success(value as Boolean?))
        } else {
            callback(Result.success(value as String?))
        }
    }
}
