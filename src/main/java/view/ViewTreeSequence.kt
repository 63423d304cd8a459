package view

import android.view.View
import android.view.ViewGroup
import at.q_2
import c1.t0_2

/**
 * Returns a sequence of this [View] and all of its descendant views.
 */
public fun View.viewTreeSequence(): Sequence<View> = sequence {
    // The root is yielded before its descendants, so the sequence is never empty.
    yield(this@viewTreeSequence)
    if (this@viewTreeSequence is ViewGroup) yieldAll(q_2(t0_2(this@viewTreeSequence, 7)))
}
