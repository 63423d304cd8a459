package app.hierarchy

import android.view.View

/** The window a scanned group belongs to, by its root view. */
data class ViewHierarchy(val rootView: View)
