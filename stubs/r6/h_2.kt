// Stand-in for Navigation Compose's destination builder (named h_2 in the code): route, arguments
// and deep links of a composable destination.
package r6

import app.ui.z_2
import ss.f_2

class h_2(navigator: i_2, content: f_2) {
    var route: String? = null
    private val arguments = LinkedHashMap<String, Any?>()
    private val deepLinks = ArrayList<z_2>()

    fun addArgument(name: String, argument: Any?) {
        arguments[name] = argument
    }

    fun addDeepLink(deepLink: z_2) {
        deepLinks.add(deepLink)
    }
}
