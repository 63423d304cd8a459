package node

/** A weak reference to a node's object, under the name the node code uses. */
typealias WeakRef = java.lang.ref.WeakReference<*>
