/*
 * Groups a gesture state, the screenshot commands it yields and an epoch; data-class equality
 * compares the list contents.
 */
package app.session2

import java.util.ArrayList

internal data class LifecycleTransition(
    val state: GestureEvent,
    val effects: ArrayList<ScreenshotCommand>,
    val epoch: Long
)
