package ik

/**
 * Installs the libraries of a kind.
 */
class a_2(@JvmField val kind: Int)
