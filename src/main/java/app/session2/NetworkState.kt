package app.session2

/** The device's network as a verification request reports it. */
enum class NetworkState { CONNECTED, METERED, DISCONNECTED }
