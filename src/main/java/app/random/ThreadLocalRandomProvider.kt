/*
 * Returns whatever Random the held ThreadLocalSupplier yields, casting it on each call.
 */
package app.random

import cg.ThreadLocalSupplier
import java.util.Random

public class ThreadLocalRandomProvider : RandomAdapter() {
    private val randomHolder = ThreadLocalSupplier(8)

    override fun getRandom(): Random = randomHolder.get() as Random
}
