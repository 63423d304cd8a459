package authresults

/** A sign-in request's success: the challenge result that completed it; [kind] is the caller's index. */
class AuthSuccess(val result: Any?, val kind: Int)
