package resources

import android.content.Context
import android.content.res.ColorStateList

/** Loads a colour-list resource as a tint, resolved against the context's theme. */
object TintLoader {
    @JvmStatic
    fun load(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)
}
