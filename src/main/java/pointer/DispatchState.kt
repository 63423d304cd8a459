package pointer

/** Whether a gesture's MotionEvents go on to the view: not known before its down event, then yes or no. */
enum class DispatchState {
    Unknown,
    Dispatching,
    NotDispatching
}
