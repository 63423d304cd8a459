package app.layout

/** The sessions root, as the session handler's factory and the API client's factory name it. */
typealias RootUrls = SessionFiles

typealias Endpoints = SessionFiles
