package app.auth

/** Holds the signed-in user's token. */
class SaveableRegistry(@JvmField val token: Token) {
    /** A token's value. */
    class Token(@JvmField val value: String?)
}
