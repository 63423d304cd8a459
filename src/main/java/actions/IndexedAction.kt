package actions

/** An action the caller names by its [index], such as the error a failed job reports. */
class IndexedAction(val index: Int)
