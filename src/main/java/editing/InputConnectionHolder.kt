package editing

import android.view.inputmethod.InputConnection

/** An input connection handed to the input method; [session] is its delegate until released. */
class InputConnectionHolder(@JvmField var session: InputConnection?) {
    /** Ends [handle]'s connection, so the input method's later calls reach no editor. */
    fun release(handle: InputConnection) {
        handle.closeConnection()
    }
}
