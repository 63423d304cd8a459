/*
 * Implements several unrelated callback and factory interfaces in one class, where the kind chosen
 * at construction decides what e and zza return. The companion's shared instances fix kinds 6 to
 * 17, and each one reads a single value through zza whose type matches the instance's name. The
 * companion also builds l_2 values by decoding Base64 or hex text, encoding UTF-8 or copying a
 * buffer prefix. It also publishes a new Sdk under Sdk.lock. getDeviceId binds to a remote
 * service, makes one transaction and unbinds before it returns.
 */
package platform

import android.content.Context
import android.content.Intent
import android.os.Parcel

import androidx.databinding.a0_2
import androidx.databinding.e_2
import androidx.databinding.v_2
import androidx.databinding.z_2

import app.frame.CaptureMethod

import com.braintreepayments.api.i0_2
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.b8_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.c8_2
import com.google.android.gms.internal.measurement.d8_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.n9_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.p8_2

import connection.BinderConnection

import contextual.ContextService

import dependencies.Dependency

import dependents.DependentService

import deviceid.DeviceIdProvider

import eh.r_2
import eh.w_2

import factories.ListFactory

import handlers.DefaultHandler

import integration.IntegrationType

import io.sentry.d3_2
import io.sentry.h_2
import io.sentry.clientreport.d_2

import java.lang.ref.ReferenceQueue

import licensing.Sdk

import listeners.ChangeListener

import nu.l_2

import options.Options

import v1.ChannelReply

class ServiceHelper : ListFactory, e_2, r_2, aj.f_2, io.sentry.clientreport.f_2, ChangeListener, DeviceIdProvider {
    /**
     * Set once by a constructor and never changed. e branches on 18 and zza branches on 6 to 16,
     * and every other value falls to their default branches.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Fixes kind 4, which both e and zza handle through their default branches.
     */
    constructor() {
        kind = 4
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    /**
     * Fixes kind 19 and registers a handler on a channel built from executor and the channel name.
     * The handler is built with this object and the value 26.
     */
    constructor(executor: zb.a_2) {
        kind = 19
        // Handles calls on the deferred component channel.
        val handler = i0_2(this, 26)
        gq.p_2(executor, "flutter/deferredcomponent", gq.w_2.a).b(handler)
        // checkNotNull throws IllegalStateException when t0.b.h() returns null, after the handler
        // above has already been registered.
        checkNotNull(t0.b.h())
        HashMap<Any, Any>()
    }

    /**
     * The report callbacks B, G, f and p have empty bodies, so any reason, count or item passed to
     * them is dropped.
     */
    override fun B(reason: d_2, category: h_2, count: Long) {}

    override fun G(reason: d_2, item: d3_2) {}

    /**
     * Returns the same reply object, unchanged.
     */
    override fun P(reply: ChannelReply): ChannelReply = reply

    override fun onChanged(first: Int, second: Int, third: Int, flag: Boolean) {}

    override fun onMoved(first: Int, second: Int, third: Int, fourth: Int) {}

    /**
     * Each call returns a new, empty ArrayList.
     */
    override fun create(): Any = ArrayList<Any>()

    /**
     * Kind 18 builds a DependentService from the container's b lookup of Dependency. Every other
     * kind builds a ContextService from the a lookup, and the cast throws if that lookup is not a
     * Context.
     */
    override fun e(container: gb.b): Any = when (kind) {
        18 -> DependentService(container.b(Dependency::class.java))
        else -> ContextService(container.a(Context::class.java) as Context)
    }

    override fun f(reason: d_2, category: h_2) {}

    /**
     * Reads the open device identifier from the Huawei identifier service, or null if it is not reachable.
     */
    override fun getDeviceId(context: Context): String? {
        val connection = BinderConnection(1)
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
        intent.setPackage("com.huawei.hwid")
        // If binding is refused, nothing was bound, so the method returns null without unbinding.
        if (context.bindService(intent, connection, 1)) {
            val id = try {
                // Any exception from waiting, from the transaction or from a remote error rethrown
                // by readException is caught below and yields null.
                val binder = connection.awaitBinder()
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    // The interface token is written first. The reply is then read as an exception
                    // status followed by the string.
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    binder.transact(1, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    reply.recycle()
                    data.recycle()
                }
            } catch (e: Exception) {
                // Returning from the catch still runs the outer finally, so the service is unbound
                // on success and on failure.
                return null
            } finally {
                context.unbindService(connection)
            }
            return id
        }
        return null
    }

    override fun h(binding: z_2, localFieldId: Int, queue: ReferenceQueue<z_2>): a0_2 =
        v_2(binding, localFieldId, queue).a

    override fun p(reason: d_2, reply: ChannelReply) {}

    /**
     * Each branch first evaluates some references and casts, which throw ClassCastException on a
     * type mismatch, and returns only its last expression. Kinds 6, 15, 16 and the default give a
     * Boolean. Kinds 8 to 11 and 13 give a Long. Kinds 7, 12 and 14 give a Long narrowed with
     * toInt.
     */
    override fun zza(): Any = when (kind) {
        6 -> {
            m7_2.b.a.a as n7_2
            o7_2.a.b() as Boolean
        }

        // toInt keeps only the low 32 bits, so a value of 4294967297 becomes 1.
        7 -> {
            w_2.a
            a7_2.b.get()
            (c7_2.l0.b() as Long).toInt()
        }

        8 -> {
            w_2.a
            a7_2.b.get()
            c7_2.A.b() as Long
        }

        9 -> {
            w_2.a
            a7_2.b.get()
            c7_2.I.b() as Long
        }

        10 -> {
            w_2.a
            a7_2.b.get()
            c7_2.F.b() as Long
        }

        11 -> {
            w_2.a
            a7_2.b.get()
            c7_2.H.b() as Long
        }

        12 -> {
            w_2.a
            a7_2.b.get()
            (c7_2.q.b() as Long).toInt()
        }

        13 -> {
            w_2.a
            a7_2.b.get()
            c7_2.j.b() as Long
        }

        14 -> {
            w_2.a
            a7_2.b.get()
            (c7_2.v.b() as Long).toInt()
        }

        15 -> {
            w_2.a
            l9_2.b.a.a as m9_2
            n9_2.a.b() as Boolean
        }

        16 -> {
            w_2.a
            n8_2.b.get()
            p8_2.g.b() as Boolean
        }

        else -> {
            // Reached by kind 17, the no-argument kind 4, kinds 18 and 19, and any other kind not
            // listed.
            b8_2.b.a.a as c8_2
            d8_2.a.b() as Boolean
        }
    }

    /**
     * These instances are created once, when the companion is first initialized, and are shared by
     * every caller.
     */
    companion object {
        @JvmField
        val BOOLEAN_PROVIDER = ServiceHelper(6)

        @JvmField
        val INT_PROVIDER = ServiceHelper(7)

        @JvmField
        val LONG_PROVIDER_A = ServiceHelper(8)

        @JvmField
        val LONG_PROVIDER_B = ServiceHelper(9)

        @JvmField
        val LONG_PROVIDER_C = ServiceHelper(10)

        @JvmField
        val LONG_PROVIDER_D = ServiceHelper(11)

        @JvmField
        val INT_PROVIDER_B = ServiceHelper(12)

        @JvmField
        val LONG_PROVIDER_E = ServiceHelper(13)

        @JvmField
        val INT_PROVIDER_C = ServiceHelper(14)

        @JvmField
        val BOOLEAN_PROVIDER_B = ServiceHelper(15)

        @JvmField
        val BOOLEAN_PROVIDER_C = ServiceHelper(16)

        @JvmField
        val BOOLEAN_PROVIDER_D = ServiceHelper(17)

        /**
         * Decodes standard or URL-safe Base64, ignoring whitespace; returns null on invalid input.
         */
        @JvmStatic
        fun decodeBase64(input: String): l_2? {
            // Drop trailing padding and whitespace.
            var limit = input.length
            // Only the end of the input is stripped. A '=' inside the text is not removed here and
            // is later rejected as an invalid character.
            while (limit > 0) {
                val c = input[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // Each character carries 6 bits, so outCount is an upper bound, and the Long math
            // keeps limit*6 from overflowing. For "TWE=" the '=' is dropped, limit is 3, and
            // outCount is 18/8 = 2.
            val outCount = (limit * 6L / 8L).toInt()
            var out = ByteArray(outCount)
            var outPos = 0
            var inCount = 0
            // word is never reset. Older bits shift out of the Int and only its low 24 bits are
            // read when bytes are written, so earlier groups do not disturb later ones.
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = input[pos]
                val bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        // Whitespace advances pos without counting toward inCount, so it does not
                        // shift the grouping of four.
                        pos++
                        continue
                    }
                    else -> return null
                }
                word = (word shl 6) or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outPos++] = (word shr 16).toByte()
                    out[outPos++] = (word shr 8).toByte()
                    out[outPos++] = word.toByte()
                }
                pos++
            }

            when (inCount % 4) {
                // A single leftover character gives only 6 bits, too few for a byte, so the input
                // is rejected.
                1 -> return null
                2 -> {
                    // Two leftover characters hold 12 bits. Shifting left by 12 places them at the
                    // top of 24 bits, and shr 16 takes one byte.
                    out[outPos++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Three leftover characters hold 18 bits, and shifting by 6 fills 24. For
                    // "TWE" the values 19, 22 and 4 give the bytes 77 and 97.
                    val shifted = word shl 6
                    out[outPos++] = (shifted shr 16).toByte()
                    out[outPos++] = (shifted shr 8).toByte()
                }
            }
            // Sizes differ only when interior whitespace was skipped, and then the array is
            // trimmed to the bytes actually written.
            if (outPos != outCount) {
                out = out.copyOf(outPos)
            }
            return l_2(out)
        }

        @JvmStatic
        fun decodeHex(input: String): l_2 {
            // An odd length cannot form whole bytes, so it throws IllegalArgumentException with
            // the input in the message.
            if (input.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $input")
            }
            val result = ByteArray(input.length / 2)
            for (i in result.indices) {
                // The first character of a pair supplies the high four bits and the second is
                // added as the low four. For example, 10 and 15 give 175, which is stored as the
                // signed byte -81.
                val high = ou.b.a(input[i * 2]) shl 4
                result[i] = (ou.b.a(input[i * 2 + 1]) + high).toByte()
            }
            return l_2(result)
        }

        @JvmStatic
        fun encodeUtf8(input: String): l_2 {
            val bytes = input.toByteArray(Charsets.UTF_8)
            val byteString = l_2(bytes)
            // The source string is kept in c next to its UTF-8 bytes.
            byteString.c = input
            return byteString
        }

        @JvmStatic
        fun setLicense(
            context: Context,
            license: String,
        ) {
            val lock = Sdk.lock
            // The blank check runs before the lock is taken. An empty or whitespace-only license
            // throws and leaves Sdk.instance unchanged.
            if (license.isBlank()) {
                throw IllegalArgumentException("License cannot be empty")
            }
            // Building and assigning the Sdk under Sdk.lock lets concurrent calls publish one
            // instance at a time, and the last call wins.
            synchronized(lock) {
                val reply = ChannelReply(Options.DEFAULT, DefaultHandler(), context)
                val sdk = Sdk(license, reply, com.stripe.android.link.account.a_2(context, 6))
                // integrationType is set before the instance is assigned, so readers that take the
                // same lock see APP.
                sdk.integrationType = IntegrationType.APP
                Sdk.instance = sdk
            }
        }

        @JvmStatic
        fun of(
            lengthBytes: Int,
            buffer: ByteArray,
        ): l_2 {
            var count = lengthBytes
            // -1234567890 stands for the whole buffer.
            if (count == -1234567890) {
                count = buffer.size
            }
            nu.b.e(buffer.size.toLong(), 0L, count.toLong())
            // copyOfRange throws if count is negative or larger than buffer.size. Otherwise the
            // result holds a fresh copy, so later writes to buffer do not change it.
            return l_2(buffer.copyOfRange(0, count))
        }

        @JvmStatic
        fun logError(
            method: CaptureMethod,
            exception: Exception,
        ) {
        }
    }
}
