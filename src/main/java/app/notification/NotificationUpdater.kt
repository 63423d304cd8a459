package app.notification

/** An item of a registry that findInstance hands back by its exact class. */
interface NotificationUpdater
