package app.session2

/** The network files would be uploaded over. */
enum class NetworkType { WIFI, MOBILE, NONE }
