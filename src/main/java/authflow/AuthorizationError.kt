package authflow

/** Why an authorization or token request failed. */
class AuthorizationError(val errorDescription: String?) : Exception(errorDescription)
