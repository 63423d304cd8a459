// Stand-in for Navigation's named argument (named e_2 in the code): a name (a) and its argument (b).
package app.ui

class e_2(@JvmField val a: String, @JvmField val b: Any?)
