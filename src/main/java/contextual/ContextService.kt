package contextual

import android.content.Context

/** A component built from the app's context. */
class ContextService(val context: Context)
