/*
 * ViewNode is another name for app.frame.ViewRootInfo.
 */
package roots

typealias ViewNode = app.frame.ViewRootInfo
