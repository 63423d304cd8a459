package unit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DensityWithConverterTest {
    private val doubling = object : r4.a_2 {
        override fun a(dp: Float) = dp * 2
        override fun b(sp: Float) = sp / 2
    }

    @Test
    fun dpGoesToSpThroughTheConverterAndOnlySpComesBack() {
        val density = DensityWithConverter(2f, 1.5f, doubling)
        val sp = density.r(10f)
        assertEquals(4294967296L, TextUnitParts.b(sp))
        assertEquals(20f, TextUnitParts.c(sp), 0f)
        assertEquals(10f, density.y(sp), 0f)
        // An Em unit (type 2) is refused.
        assertThrows(IllegalStateException::class.java) { density.y(8589934592L or 0x3f800000L) }
    }
}
