package ap

import zo.Language

/** Where an occlusion setting came from. */
class t_2

/** A screen named in an occlusion setting. */
data class r_2(val name: String)

/** Paints the screen over with a colour. */
data class q_2(val color: Int, val isWithoutGesture: Boolean)

/** Blurs the screen by a radius in dp. */
data class b(val blurRadius: Int, val isWithoutGesture: Boolean)

/** Hides every text field. */
class f_2 private constructor() {
    companion object {
        @JvmField
        val a = f_2()
    }
}

/** Hides the text that AI text occlusion finds. */
data class a_2(val language: Language)

/** Applies filter on every screen except those named. */
data class c_2(val source: t_2, val filter: Any, val excludedScreens: Set<r_2>)

/** Applies filter on one named screen. */
data class s_2(val source: t_2, val filter: Any, val screen: r_2)
