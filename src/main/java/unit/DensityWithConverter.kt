/*
 * Implements FontScaling from a density, a font scale and a converter. r packs a converted float
 * as an Sp text unit, and y accepts only Sp values.
 */
package unit

import com.google.android.gms.internal.measurement.d4_2
import unit.FontScaling
import unit.TextUnitParts
import unit.TextUnitTypes
import r4.a_2

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: a_2
) : FontScaling {

    // 4294967296L is the packed unit type for Sp values
    override fun r(value: Float): Long {
        return d4_2.f(4294967296L, converter.a(value))
    }

    override fun y(value: Long): Float {
        check(TextUnitTypes.a(TextUnitParts.b(value), 4294967296L)) {
            "Only Sp can convert to Px"
        }
        // The value is unpacked through TextUnitParts.c before the converter maps it.
        return converter.b(TextUnitParts.c(value))
    }
}
