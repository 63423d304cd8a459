/*
 * Makes ViewNode another name for the frame package's ViewRootInfo, so both denote one type.
 */
package app.viewtree

typealias ViewNode = app.frame.ViewRootInfo
