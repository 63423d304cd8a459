package app.support

/**
 * Options of a session; [b] holds their JSON form.
 */
class o0_2(@JvmField var b: Any?)
