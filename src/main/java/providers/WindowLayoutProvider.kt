package providers

import android.content.Context

/** Gives the window layout of a context's windows. */
class WindowLayoutProvider(@JvmField val context: Context)
