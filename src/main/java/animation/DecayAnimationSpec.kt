package animation

import fling.SplineDecaySpec

/** A decay animation's spec: the one-dimensional decay that each dimension follows. */
class DecayAnimationSpec(val floatDecaySpec: SplineDecaySpec)
