package app.ui

/** A navigator's state, kept by the controller that owns the navigator. */
class ControllerNavigatorState(@JvmField val controller: LifecycleHolder)
