/*
 * Unless the group may be skipped, reads a composition local, wraps the value with p_2, turns it
 * into a provided value and runs content through y_2.a. Kinds 0 and 1 read d() from the u0_2.a
 * local, and other kinds read o from b0_2.a.
 */
package theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.f0_2
import androidx.compose.runtime.y_2

import e2.b0_2
import e2.z_2

import y1.c1_2
import y1.t0_2
import y1.u0_2

import z2.p_2

/**
 * Provides the current theme's color as content color to [content].
 */
class ThemedContent(
    private val content: (Composer, Int) -> Unit,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(last: Composer, segment: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the group may be skipped.
                if ((segment and 0xb) == 2 && last.skipping) {
                    last.skipToGroupEnd()
                } else {
                    val gate: f0_2 = c1_2.a
                    val obs = (last.consume(u0_2.a) as t0_2).d()
                    // The constant 8 is passed as flags, so the segment received here is not
                    // forwarded.
                    y_2.a(gate.b(p_2(obs)), content, last, 8)
                }
            }

            1 -> {
                // The mask 0xb keeps bits 0, 1 and 3. A segment of 2 leaves 2 and may skip, while
                // 3 leaves 3 and forces a run.
                if ((segment and 0xb) == 2 && last.skipping) {
                    last.skipToGroupEnd()
                } else {
                    val gate: f0_2 = c1_2.a
                    val obs_raw = (last.consume(u0_2.a) as t0_2).d()
                    y_2.a(gate.b(p_2(obs_raw)), content, last, 8)
                }
            }

            else -> {
                if ((segment and 0xb) == 2 && last.skipping) {
                    last.skipToGroupEnd()
                } else {
                    val supplier: f0_2 = e2.f0_2.a
                    val arena = (last.consume(b0_2.a) as z_2).o
                    y_2.a(supplier.b(p_2(arena)), content, last, 8)
                }
            }
        }
    }
}
