package app.support

import android.graphics.Rect

/** How a surface's frames are transformed: the crop rectangle and the rotation in degrees. */
class TransformationInfo(val cropRect: Rect, val rotationDegrees: Int)
