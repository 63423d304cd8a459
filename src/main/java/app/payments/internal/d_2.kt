package app.payments.internal

/**
 * Holds the Braintree client ([b]) of a payment flow.
 */
class d_2(@JvmField var b: Any?)
