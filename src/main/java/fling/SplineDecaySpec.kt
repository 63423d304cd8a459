package fling

/** A fling decay that follows the spline curve, with the calculator for its distance and duration. */
class SplineDecaySpec(val flingCalculator: FlingCalculation)
