package identity

import android.content.Context

/** The ids stored for this app, by name, in its "id_registry" preferences. */
class IdRegistry private constructor(@JvmField val items: Map<String, *>) {
    companion object {
        @JvmStatic
        fun load(context: Context): IdRegistry =
            IdRegistry(context.getSharedPreferences("id_registry", Context.MODE_PRIVATE).all)
    }
}
