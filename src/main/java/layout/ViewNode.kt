/*
 * Lets the layout code refer to app.frame.ViewRootInfo as ViewNode.
 */
package layout

typealias ViewNode = app.frame.ViewRootInfo
