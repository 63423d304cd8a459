package app.ui

/** Extras a navigator is handed with a navigation (shared elements and the like). */
interface NavigatorHolder
