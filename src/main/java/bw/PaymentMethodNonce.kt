package bw

/**
 * A payment method nonce: the string that stands for the payment method.
 */
open class PaymentMethodNonce(@JvmField val a: String)
