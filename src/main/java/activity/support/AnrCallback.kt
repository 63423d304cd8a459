package activity.support

import java.util.concurrent.Executor

/**
 * Runs the activity's fully-drawn report once its content is drawn (FullyDrawnOnDrawListener is
 * the one the activity uses).
 */
interface AnrCallback : Executor
