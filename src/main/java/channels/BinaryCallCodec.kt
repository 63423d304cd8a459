/*
 * Encodes and decodes method-channel traffic in the standard binary format. writeValue and
 * readValue are the recursive core that the call, answer and single-value methods wrap. Writing
 * goes into a byte stream that envelope copies into a rewound direct buffer. Reading works on a
 * little-endian duplicate from position 0. Alignment padding is counted from the message start on
 * both sides, so writer and reader agree on where padding falls.
 */
package channels

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The engine's standard binary codec: each value is a type byte then its data (little-endian;
 * sizes in one byte below 254, else 254 and two bytes or 255 and four; doubles and numeric arrays
 * aligned to their element size). A call is its method name then its arguments; an answer is 0
 * then the result, or 1 then code, message, details and stack trace.
 */
class BinaryCallCodec private constructor() : MethodPort.Codec() {
    /**
     * The duplicate keeps the caller's buffer position untouched, and rewind makes reading start
     * at byte 0 whatever that position was.
     */
    override fun decodeCall(message: ByteBuffer): MethodCall {
        val buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        buffer.rewind()
        val method = readValue(buffer)
        val arguments = readValue(buffer)
        // The method must be a String and every byte must be consumed; trailing bytes mean a
        // corrupted call and throw IllegalArgumentException.
        require(method is String && !buffer.hasRemaining()) { "Method call corrupted" }
        return MethodCall(method, arguments)
    }

    override fun encodeSuccess(result: Any?): ByteBuffer = envelope { it.write(0); writeValue(it, result) }

    /**
     * All four fields are always written, so a null message or stack trace becomes a single NULL
     * byte.
     */
    override fun encodeError(code: String, message: String?, details: Any?, stackTrace: String?): ByteBuffer =
        envelope {
            it.write(1)
            writeValue(it, code)
            writeValue(it, message)
            writeValue(it, details)
            writeValue(it, stackTrace)
        }

    /** One value alone, as a basic message channel's standard codec sends it. */
    fun encodeValue(value: Any?): ByteBuffer = envelope { writeValue(it, value) }

    fun decodeValue(message: ByteBuffer): Any? {
        val buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        buffer.rewind()
        return readValue(buffer)
    }

    /**
     * put leaves the position at the end, so rewind is needed before the engine reads the buffer.
     */
    private fun envelope(write: (ByteArrayOutputStream) -> Unit): ByteBuffer {
        val stream = ByteArrayOutputStream()
        write(stream)
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).apply { rewind() }
    }

    private fun writeValue(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> out.write(NULL)
            // true and false are matched by equality before the numeric cases. Int, Short and Byte
            // all go out as a 32-bit INT, so a Short reads back as an Int, and a Float reads back
            // as a Double.
            true -> out.write(TRUE)
            false -> out.write(FALSE)
            is Int, is Short, is Byte -> { out.write(INT); writeInt(out, (value as Number).toInt()) }
            is Long -> { out.write(LONG); writeLong(out, value) }
            is Float, is Double -> {
                out.write(DOUBLE)
                // E.g. a successful double: answer byte at 0, type byte at 1, six zero bytes pad
                // to 8, then the eight value bytes, sixteen in all.
                align(out, 8)
                writeLong(out, (value as Number).toDouble().toRawBits())
            }
            is String -> { out.write(STRING); writeBytes(out, value.toByteArray(Charsets.UTF_8)) }
            is ByteArray -> { out.write(BYTES); writeBytes(out, value) }
            is IntArray -> {
                out.write(INTS); writeSize(out, value.size); align(out, 4)
                value.forEach { writeInt(out, it) }
            }
            is LongArray -> {
                out.write(LONGS); writeSize(out, value.size); align(out, 8)
                value.forEach { writeLong(out, it) }
            }
            is DoubleArray -> {
                out.write(DOUBLES); writeSize(out, value.size); align(out, 8)
                value.forEach { writeLong(out, it.toRawBits()) }
            }
            is List<*> -> { out.write(LIST); writeSize(out, value.size); value.forEach { writeValue(out, it) } }
            is Map<*, *> -> {
                // Entries go out in the map's iteration order; readValue puts them back into a
                // HashMap, so that order is not kept.
                out.write(MAP); writeSize(out, value.size)
                value.forEach { (k, v) -> writeValue(out, k); writeValue(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    /**
     * Lists come back as mutable lists and numeric arrays as primitive arrays, mirroring
     * writeValue.
     */
    private fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted" }
        return when (val type = buffer.get().toInt()) {
            NULL -> null
            TRUE -> true
            FALSE -> false
            INT -> buffer.int
            LONG -> buffer.long
            DOUBLE -> { align(buffer, 8); buffer.double }
            STRING -> String(readBytes(buffer), Charsets.UTF_8)
            BYTES -> readBytes(buffer)
            INTS -> { val n = readSize(buffer); align(buffer, 4); IntArray(n) { buffer.int } }
            LONGS -> { val n = readSize(buffer); align(buffer, 8); LongArray(n) { buffer.long } }
            DOUBLES -> { val n = readSize(buffer); align(buffer, 8); DoubleArray(n) { buffer.double } }
            LIST -> { val n = readSize(buffer); MutableList(n) { readValue(buffer) } }
            MAP -> {
                val n = readSize(buffer)
                val map = HashMap<Any?, Any?>()
                // map[k] = v becomes map.set(k, v), whose arguments are evaluated left to right,
                // so the key is read before its value as it was written.
                repeat(n) { map[readValue(buffer)] = readValue(buffer) }
                map
            }
            else -> throw IllegalArgumentException("Message corrupted: type $type")
        }
    }

    /**
     * E.g. 300 (0x12C) is written as 254, 0x2C, 0x01; 70000 is written as 255 then four
     * little-endian bytes.
     */
    private fun writeSize(out: ByteArrayOutputStream, size: Int) {
        when {
            size < 254 -> out.write(size)
            size <= 0xffff -> { out.write(254); out.write(size and 0xff); out.write(size ushr 8 and 0xff) }
            else -> { out.write(255); writeInt(out, size) }
        }
    }

    private fun readSize(buffer: ByteBuffer): Int {
        val first = buffer.get().toInt() and 0xff
        return when {
            first < 254 -> first
            // The mask keeps sizes from 32768 to 65535 positive, since the short is signed.
            first == 254 -> buffer.short.toInt() and 0xffff
            else -> buffer.int
        }
    }

    private fun writeInt(out: ByteArrayOutputStream, value: Int) {
        // Low byte first, e.g. 0x01020304 becomes 04 03 02 01, matching the little-endian reads.
        for (shift in 0 until 32 step 8) out.write(value ushr shift and 0xff)
    }

    private fun writeLong(out: ByteArrayOutputStream, value: Long) {
        for (shift in 0 until 64 step 8) out.write((value ushr shift and 0xff).toInt())
    }

    private fun writeBytes(out: ByteArrayOutputStream, bytes: ByteArray) {
        writeSize(out, bytes.size)
        out.write(bytes)
    }

    private fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(readSize(buffer)).also { buffer.get(it) }

    private fun align(out: ByteArrayOutputStream, alignment: Int) {
        while (out.size() % alignment != 0) out.write(0)
    }

    /**
     * Skips to the next multiple, e.g. position 2 with alignment 8 moves to 8; an aligned position
     * is left as it is.
     */
    private fun align(buffer: ByteBuffer, alignment: Int) {
        val mod = buffer.position() % alignment
        if (mod != 0) buffer.position(buffer.position() + alignment - mod)
    }

    companion object {
        private const val NULL = 0
        private const val TRUE = 1
        private const val FALSE = 2
        private const val INT = 3
        private const val LONG = 4
        private const val DOUBLE = 6
        private const val STRING = 7
        private const val BYTES = 8
        private const val INTS = 9
        private const val LONGS = 10
        private const val DOUBLES = 11
        private const val LIST = 12
        private const val MAP = 13

        /**
         * The constructor is private and the codec holds no state, so this one instance serves
         * every channel.
         */
        @JvmField
        val INSTANCE = BinaryCallCodec()
    }
}
