package store

/** The timeline store under the name the timeline controller uses. */
typealias ComponentContainer = app.components.ComponentContainer
