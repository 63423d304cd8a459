package fonts

import android.graphics.Typeface

/** Hears that a requested font was loaded, on the thread its load was posted to. */
interface FontLoadCallback {
    fun onFontLoaded(typeface: Typeface)
}
