package a0

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import r5.AccessibilityViewCommand

/**
 * The page-backward command of a pager: moves it one page back.
 */
class PageBackwardCommand(private val owner: Any?, private val kind: Int) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: Bundle?): Boolean {
        if (view !is ViewPager2 || !view.r) {
            return false
        }
        view.setCurrentItem(view.d - 1)
        return true
    }
}
