package app.handler

import app.events.AppEvent

/** Handles the app's events. */
interface EventHandler {
    fun handle(event: AppEvent)
}
