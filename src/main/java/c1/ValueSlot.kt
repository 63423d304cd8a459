package c1

/**
 * A slot holding one value.
 */
class ValueSlot(@JvmField var a: Any?)
