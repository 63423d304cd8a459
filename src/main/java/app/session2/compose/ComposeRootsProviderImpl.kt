package app.session2.compose

/** The screen-action module's provider of Compose roots; built by reflection only when Compose is present. */
class ComposeRootsProviderImpl
