package authrequest

/** One sign-in request: the URL the sign-in page is opened at. */
class AuthRequest(@JvmField val url: String)
