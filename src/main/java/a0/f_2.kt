package a0

/**
 * The result a payment step hands on; [a] is its value.
 */
class f_2(@JvmField val a: Any?)
