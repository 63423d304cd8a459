package integration

/** How the LiveChat SDK is integrated into the host app. */
enum class IntegrationType {
    APP,
}
