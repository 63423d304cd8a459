/*
 * scan starts a depth-first walk from the group, and collect adds each matching EditText before
 * its children, so the list comes out in tree order. Only an EditText is checked for VISIBLE, so a
 * hidden group's children are still visited and can be added.
 */
package app.sensitive

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * Finds the text fields of a view group that must be hidden: password fields always, every text
 * field when the screen has an occlusion rule.
 */
class SensitiveViewScanner {
    fun scan(group: ViewGroup, hasScreenRule: Boolean): List<View> {
        val found = ArrayList<View>()
        collect(group, hasScreenRule, found)
        return found
    }

    private fun collect(view: View, allTextFields: Boolean, found: MutableList<View>) {
        if (view is EditText && view.visibility == View.VISIBLE && (allTextFields || isPassword(view.inputType))) {
            found.add(view)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), allTextFields, found)
        }
    }

    private fun isPassword(inputType: Int): Boolean {
        // Keeps only the class and variation bits, so flags such as multi-line don't prevent a
        // match; class text with the password variation matches, while a plain text field gives
        // false unless the screen has a rule.
        val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD ||
            variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ||
            variation == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
            variation == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }
}
