/*
 * Keeps reusable objects in a fixed array of slots, linked into a lock-free stack. Release hashes
 * an object to a slot and pushes that index, and acquire pops the head index and empties its slot.
 * The head is one Long: its low 32 bits hold the head slot index, where 0 means empty, and its
 * high 32 bits hold a counter raised on every push and pop. Because of that counter, a
 * compare-and-set fails even when the head has come back to the same index.
 */
package pool

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * 对象池
 *
 */
abstract class ObjectPool : AutoCloseable {
    /**
     * Must stay volatile, because topUpdater accepts only volatile long fields.
     */
    @Volatile
    @Suppress("unused")
    private var top: Long = 0

    @JvmField
    val capacity = Integer.highestOneBit(511) * 2
    /**
     * capacity is 512 and shift is 23, which leaves nine hash bits. Release's index therefore runs
     * from 1 to 512, and slot 0 is never filled.
     */
    @JvmField
    val shift = Integer.numberOfLeadingZeros(capacity) + 1
    @JvmField
    val slots = AtomicReferenceArray<Any?>(capacity + 1)
    @JvmField
    val next = IntArray(capacity + 1)

    /**
     * 创建一个object
     * @return Any?
     */
    abstract fun create(): Any?

    /**
     * 关闭并释放所有对象
     */
    override fun close() {
        // Drains the stack and discards each pooled object without closing it.
        while (true) acquire() ?: break
    }

    /**
     * 从对象池中获取一个对象
     * @return Any?
     */
    fun acquire(): Any? {
        while (true) {
            val top = this.top
            val position = top.low()
            when (position) {
                0 -> return null
                else -> {
                    val version = top.high() + 1
                    val newTop = version.toULong().shl(32).or(next[position].toULong())
                    if (topUpdater.compareAndSet(this, top, newTop.toLong()))
                        // The slot is cleared only after the pop succeeds, which frees it for a
                        // later release.
                        return slots.getAndSet(position, null)
                }
            }
        }
    }

    /**
     * 从池中释放一个对象
     */
    fun release(instance: Any) {
        var index = ((System.identityHashCode(instance) * -0x61c88647) ushr shift) + 1
        // Tries at most eight slots, stepping downward and wrapping from 1 to capacity. If all
        // eight are taken, the instance is simply not stored.
        var probe = 8

        while (--probe >= 0) {
            // Retries the same slot when the CAS failed but the slot has since emptied. It moves
            // on only while the slot stays occupied.
            do {
                if (slots.compareAndSet(index, null, instance)) {
                    if (index <= 0) throw IllegalArgumentException("index should be positive")
                    while (true) {
                        val top = this.top
                        // Links the new head to the old one before publishing it, so acquire can
                        // follow next[] down the chain.
                        next[index] = top.low()
                        val version = top.high() + 1
                        val newTop = version.toULong().shl(32).or(index.toULong())
                        if (topUpdater.compareAndSet(this, top, newTop.toLong())) return
                    }
                }
            } while (slots[index] == null)
            if (--index == 0) index = capacity
        }
    }

    companion object {
        @JvmField
        val topUpdater = AtomicLongFieldUpdater.newUpdater(ObjectPool::class.java, "top")
    }
}

fun Long.low(): Int = (this and 0xffffffff).toInt()
fun Long.high(): Int = ((this ushr 32) and 0xffffffff).toInt()
