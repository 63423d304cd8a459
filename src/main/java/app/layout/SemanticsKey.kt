package app.layout

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The semantics keys of text handles. */
object SemanticsKey {
    val handleInfo = SemanticsPropertyKey<SemanticsValue>("SelectionHandleInfo")
}
