package app.payments.internal

/**
 * Holds the Braintree client ([b]) of a payment flow.
 */
class BraintreeClientHolder(@JvmField var b: Any?)
