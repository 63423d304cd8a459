// Stand-in for Navigation's graph builder (named h0_2 in the code): its navigator provider (f) and
// the destinations added to it (h).
package app.ui

import r6.i_2

class h0_2(@JvmField val f: NavigatorProvider) {
    @JvmField
    val h: MutableList<Any> = ArrayList()

    /** Navigation's navigator provider: one navigator per navigator class. */
    class NavigatorProvider {
        private val navigators = HashMap<kotlin.reflect.KClass<*>, Any>()

        fun b(type: kotlin.reflect.KClass<i_2>): i_2 = navigators.getOrPut(type) { i_2() } as i_2
    }
}
