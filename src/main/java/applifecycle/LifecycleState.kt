package applifecycle

/** The app's lifecycle state as the Dart side names it ("AppLifecycleState." + the lowercase name). */
enum class LifecycleState { DETACHED, RESUMED, INACTIVE, HIDDEN, PAUSED }
