package app.request

import android.content.Context

/**
 * What a cache key may depend on besides the data.
 */
class KeyerParams(val context: Context)
