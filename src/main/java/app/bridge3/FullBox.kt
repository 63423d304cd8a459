package app.bridge3

// The event store's steps under their second name: kind 25 lists the transport contexts that hold events.
typealias FullBox = PluginHandler
