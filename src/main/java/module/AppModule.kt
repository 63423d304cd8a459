package module

/** The recording controller's name for the screen-action container a service locator is built from. */
typealias AppModule = app.info.AppInfoSource
