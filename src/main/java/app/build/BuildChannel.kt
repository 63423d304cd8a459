package app.build

/** How the app was built and installed: a debug build, a side-loaded build or a Play Store release. */
enum class BuildChannel { ALPHA, BETA, RELEASE }
