// Stand-in for Compose UI's position calculator on AndroidComposeView (compose-ui, an AAR): a screen
// position in the view's own coordinates.
package androidx.compose.ui.platform

import androidx.compose.ui.geometry.Offset

fun AndroidComposeView.screenToLocal(positionOnScreen: Offset): Offset {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Offset(positionOnScreen.x - location[0], positionOnScreen.y - location[1])
}
