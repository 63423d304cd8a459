/*
 * Exposes helpers that build navigation controllers and destinations. createNavController and
 * rememberNavController both return a controller whose provider has navigators registered on it,
 * and createDestination passes its three arguments straight to one constructor. The navController
 * field is only declared here and is never assigned.
 */
package navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import io.sentry.i3_2
import app.ui.j0_2
import app.ui.z0_2

object NavigationUtils {

    var navController: NavigationState? = null

    // Creates a controller and registers three navigators on its provider
    fun createNavController(context: Context): j0_2 {
        return j0_2(context).apply {
            this.v.apply {
                this.a(r6.g_2(this))
                this.a(r6.i_2())
                this.a(r6.o())
            }
        }
    }

    fun createDestination(
        route: String,
        createConfiguration: ss.a_2,
        args: (Any?) -> Unit
    ): ar.c_2 {
        return ar.c_2(route, createConfiguration, args)
    }

    @Composable
    fun rememberNavController(vararg navigators: z0_2): j0_2 {
        val context = LocalContext.current

        // The navigators are the keys, so passing a different set creates and saves a new
        // controller instead of reusing the remembered one.
        val controller = rememberSaveable(
            *navigators,
            saver = i3_2(27, r6.r_2.a, r6.s_2(context, 0)),
            init = q3.d_2(context, 4)
        ) as j0_2
        // This runs on every recomposition, so each passed navigator is registered again each
        // time, not only when the controller is created.
        navigators.forEach { n ->
            controller.v.a(n)
        }
        return controller
    }
}
