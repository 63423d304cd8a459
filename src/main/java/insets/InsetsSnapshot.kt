package insets

/** The window insets under the name the bottom sheet's insets code uses. */
typealias InsetsSnapshot = view.WindowInsetsState
