package emoji

import android.text.SpannableStringBuilder

/** The text that found emoji are marked on, built from the processed text. */
class SpannableBuilder(text: CharSequence) : SpannableStringBuilder(text)
