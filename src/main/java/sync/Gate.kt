package sync

import java.util.concurrent.CountDownLatch

/** A one-way gate: closed until [open], after which every waiter passes. */
class Gate {
    private val latch = CountDownLatch(1)

    val isOpen: Boolean
        get() = latch.count == 0L

    fun open() {
        latch.countDown()
    }
}
