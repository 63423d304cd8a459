package functions

import props.Owner

/** The function that computes a property's value from its owner and the current value. */
fun interface PropertyFunction {
    fun invoke(owner: Owner, value: Any?): Any?
}
