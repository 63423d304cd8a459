// Stand-in for AndroidX Core's bundleOf (androidx.core:core-ktx, an AAR no registry serves as a jar).
package androidx.core.os

import android.os.Bundle

/** A Bundle holding each pair's value under its key (text values; null is stored as null text). */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            null -> bundle.putString(key, null)
            is String -> bundle.putString(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
    return bundle
}
