package vj

/**
 * Holds the Braintree client ([b_3]) of a payment flow; also the one registrar ([c]) of library
 * versions, made on first use.
 */
class c_2(@JvmField var b_3: Any?) {
    companion object {
        @JvmField
        var c: c_2? = null
    }
}
