package motion

import fling.FlingCalculation

/** A spline-based fling decay, with the calculation it runs on. */
class DecayHolder(val calculation: FlingCalculation)
