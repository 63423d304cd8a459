package authflow

/** A token endpoint's answer: the refresh token and the risk visitor id. */
class TokenResponse(val refreshToken: String?, val visitorId: String?)
