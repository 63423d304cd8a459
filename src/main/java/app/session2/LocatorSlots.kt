package app.session2

/** The type of the locator's throttle slot, which nothing fills yet. */
class Throttle

/** The type of the locator's task coordinator slot, which nothing fills yet. */
class TaskCoordinator
