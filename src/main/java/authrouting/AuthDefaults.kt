package authrouting

/** Values the challenge router gives every error it reports. */
object AuthDefaults {
    /** No extra details about the sign-in attempt. */
    val authInfo: Map<String, String> = emptyMap()
}
