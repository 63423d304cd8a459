// Stand-in for Compose animation-core's FiniteAnimationSpec as the code uses it: without a type
// parameter, over the project's animation types (an animation spec that comes to an end).
package androidx.compose.animation.core

import animation.AnimationSpec

interface FiniteAnimationSpec : AnimationSpec
