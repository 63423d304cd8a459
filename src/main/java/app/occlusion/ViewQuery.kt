/*
 * Lets occlusion code name viewtree's RootViewRef, a query by root view, ViewQuery.
 */
package app.occlusion

typealias ViewQuery = viewtree.RootViewRef
