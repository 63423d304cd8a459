// Stand-in for the obfuscated lazy-layout item state c_2: a per-key state holding two values (a, b)
// that a new state copies from the defaults.
package androidx.compose.foundation.lazy.layout

class c_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null
}
