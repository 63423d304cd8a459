package r5

import android.os.Bundle
import android.view.View

/**
 * What an accessibility action does to its view; true when it was done.
 */
fun interface AccessibilityViewCommand {
    fun perform(view: View, arguments: Bundle?): Boolean
}
