package ids

import java.util.UUID

/** Fresh random ids. */
object IdGenerator {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
