package c1

/**
 * A slot holding one value.
 */
class q_2(@JvmField var a: Any?)
