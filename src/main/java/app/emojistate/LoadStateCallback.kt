package app.emojistate

import androidx.compose.runtime.i3_2
import androidx.compose.runtime.k1_2
import app.emoji.EmojiLoader
import app.support.TaggedHolder

/** Sets the emoji-loaded state to true once the loader has loaded its font; a failed load leaves it false. */
class LoadStateCallback(private val state: k1_2<Boolean>, private val owner: TaggedHolder) : EmojiLoader.Callback {
    override fun onLoadEnded(loaded: Boolean) {
        if (loaded) {
            (state as i3_2<Boolean>).setValue(true)
        }
    }
}
