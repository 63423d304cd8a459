package auth

/** Why no token could be had. */
class TokenError(message: String) : Exception(message)
