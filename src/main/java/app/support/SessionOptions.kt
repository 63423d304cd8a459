package app.support

/**
 * Options of a session; [b] holds their JSON form.
 */
class SessionOptions(@JvmField var b: Any?)
