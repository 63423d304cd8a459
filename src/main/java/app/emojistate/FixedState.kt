package app.emojistate

import androidx.compose.runtime.k1_2

/** A state whose value never changes. */
class FixedState<T>(private val value: T) : k1_2<T> {
    override fun getValue(): T = value
}
