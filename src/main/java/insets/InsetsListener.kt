package insets

/** The insets listener under the name the bottom sheet's insets code uses. */
typealias InsetsListener = view.InsetsListener
