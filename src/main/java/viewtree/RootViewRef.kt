package viewtree

import android.view.View

/** The root view whose registered views are asked for. */
data class RootViewRef(val rootView: View)
