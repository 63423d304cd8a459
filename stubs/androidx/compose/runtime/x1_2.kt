// Stand-in for Compose runtime's produceState scope (runtime, an AAR) under its obfuscated name:
// the state a producer writes.
package androidx.compose.runtime

interface x1_2 {
    var value: Any?
}
