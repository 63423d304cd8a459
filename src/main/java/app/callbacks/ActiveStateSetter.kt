package app.callbacks

import app.session2.ScreenVideoController

/**
 * Function that flips a controller's stopping flag, and its frame runner's stopped flag,
 * according to [active].
 */
class ActiveStateSetter(val active :Boolean): (ScreenVideoController?) -> Unit {
    override fun invoke(screenVC: ScreenVideoController?) {
        if(active) {
            // compareAndSet flips the state only once; repeated calls with the same flag, or a
            // null controller, change nothing.
            if(screenVC?.stopping?.compareAndSet(false, true) == true) {
                screenVC.frameRunner?.stopped?.set(true)
            }
            return
        }
        if(screenVC?.stopping?.compareAndSet(true, false) == true) {
            screenVC.frameRunner?.stopped?.set(false)
        }
    }

}
