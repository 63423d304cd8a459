package bw

/**
 * A payment method nonce: the string that stands for the payment method.
 */
open class u_2(@JvmField val a: String)
