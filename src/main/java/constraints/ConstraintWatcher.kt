package constraints

/** Watches one constraint: told its tracker's [currentValue], it tells its [callback] whether the constraint is met. */
class ConstraintWatcher(@JvmField var callback: Callback?) {
    @JvmField
    var currentValue: Any? = null

    fun updateCallback(callback: Callback?, value: Any?) {
        if (callback == null) return
        if (value == null || value == false) callback.onConstraintNotMet() else callback.onConstraintMet()
    }

    interface Callback {
        fun onConstraintMet()

        fun onConstraintNotMet()
    }
}
