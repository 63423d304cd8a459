package dependents

/** A component built from the dependency the container gives it. */
class DependentService(val dependency: Any?)
