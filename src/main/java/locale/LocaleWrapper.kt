/*
 * Wraps a Locale so that equality, hashing and toString all go through its BCP 47 language tag.
 */
package locale

import java.util.Locale

class PlatformLocale(val locale: Locale) {
    override fun equals(other: Any?) = when {
        other == null -> false
        other !is PlatformLocale -> false
        this === other -> true
        else -> locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode() = locale.toLanguageTag().hashCode()
    override fun toString(): String = locale.toLanguageTag()
}
