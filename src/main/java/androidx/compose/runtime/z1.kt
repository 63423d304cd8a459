/*
 * Decides for a provided a2 whether the previous y3_2 holder can be kept or a new one is needed. A
 * dynamic value goes into an o0_2 built on a ParcelableSnapshotMutableState, and any other value
 * into an x3_2 holding the result of a().
 */
package androidx.compose.runtime

import factory.DefaultValueFactory

abstract class z1(defaultFactory: DefaultValueFactory) : z_2(defaultFactory) {
    abstract fun b(value: Any?): a2

    fun c(providedValue: a2, previous: y3_2?): y3_2 {
        val isDynamicHolder = previous is o0_2
        val value = providedValue.e
        val dynamic = providedValue.d
        var reusedHolder: y3_2? = null
        // An o0_2 is reused for a dynamic value by writing a() into its state. An x3_2 is reused
        // only when a non-dynamic value computes equal to its a. A g0_2 is never reused.
        if (isDynamicHolder) {
            if (dynamic) {
                val dynamicHolder = previous as o0_2
                reusedHolder = dynamicHolder
                val state = dynamicHolder.a
                val newValue = providedValue.a()
                (state as i3_2).value = newValue
            }
        } else if (previous is x3_2) {
            if ((providedValue.b || value != null) && !dynamic) {
                val newValue = providedValue.a()
                if (newValue == previous.a) {
                    reusedHolder = previous
                }
            }
        } else if (previous is g0_2) {
            val compute = previous.a
        }
        if (reusedHolder == null) {
            if (dynamic) {
                // When c is null, the policy falls back to c1_2.f.
                val policy = providedValue.c ?: c1_2.f
                val snapshotValueState = ParcelableSnapshotMutableState(value, policy)
                return o0_2(snapshotValueState)
            }
            val newValue = providedValue.a()
            return x3_2(newValue)
        }
        return reusedHolder
    }
}
