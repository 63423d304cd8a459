package a0

/**
 * The result a payment step hands on; [a] is its value.
 */
class PaymentStepResult(@JvmField val a: Any?)
