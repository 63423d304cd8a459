/*
 * Bundles a weakly held activity, its view roots and a private scaling factor.
 */
package app.session2

import java.lang.ref.WeakReference

data class OcclusionContext(
  val activityRef: WeakReference<*>,
  val viewRoots: List<*>,
  private val scalingFactor: Float = 1.0f,
)
