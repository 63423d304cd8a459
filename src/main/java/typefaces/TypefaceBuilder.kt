package typefaces

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract
import fontprovider.FontResult

/** Builds a typeface from the font files that a font provider answered with. */
object TypefaceBuilder {
    /** The typeface of [fonts] in [style], or null when none of the files can be read. */
    @JvmStatic
    fun createFromFonts(context: Context, fonts: Array<FontResult>, style: Int): Typeface? {
        val typeface = FontsContract.buildTypeface(context, null, fonts) ?: return null
        return if (style == Typeface.NORMAL) typeface else Typeface.create(typeface, style)
    }
}
