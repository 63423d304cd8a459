package view

import android.view.ViewParent

/**
 * Returns the parent of the given [ViewParent].
 */
public val parent: (ViewParent) -> ViewParent? = ViewParent::getParent
