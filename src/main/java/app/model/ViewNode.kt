/*
 * Lets model code refer to the frame package's ViewRootInfo as ViewNode.
 */
package app.model

typealias ViewNode = app.frame.ViewRootInfo
