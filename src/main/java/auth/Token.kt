package auth

/** A sign-in token, as the PayPal auth flow keeps it. */
class Token(@JvmField val value: String)
