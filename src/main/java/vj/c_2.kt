package vj

/**
 * Holds the Braintree client ([b_3]) of a payment flow.
 */
class c_2(@JvmField var b_3: Any?)
