package app.lambda

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.f3_2
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.fragment.app.Fragment

import bt.r_2
import bt.y_2

import com.google.accompanist.drawablepainter.DrawablePainter
import com.uxcam.screenaction.log.Verbose

import et.c0_2

import animation.e_2

import g1.c2_2
import g1.k_2
import g1.o
import g1.p0_2
import g1.u1_2

import gt.l_2

import app.session2.t9_2

import i1.b1_2
import i1.p2_2

import io.sentry.a4_2
import io.sentry.k3_2

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.concurrent.TimeUnit

import k3.d_2
import k3.g_2

import nu.l0_2

import okhttp3.OkHttpClient

import ui.functions.o1_2

import navigation.u_2

import r3.f_2
import r3.i0_2

import app.support2.od

import x2.a0_2

import capture.ChannelResolver
import capture.FrameCaptureSource
import app.helpers.ComponentHelper
import app.sensitive.SensitiveViewRegistry
import app.session2.SessionInfoProvider
import session.SessionSettingsHolder
import app.session2.SessionUploadScheduler
import app.session2.HashUtil
import app.session2.SessionVerifier
import app.session2.SessionVerifier2
import app.session2.HttpUploader
import app.session2.UploadDispatcher
import app.session2.UploadHelper
import app.session.settings.SettingsSessionHandler

class LambdaDispatcher(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * A plain function is wrapped with kind 10, which calls it and returns Unit.
     */
    constructor(action: Function0<*>) : this(action, 10)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as CaptureConfig).let { optionList ->
                    optionList.pendingValue = null
                    android.os.Trace.beginSection("OnPositionedDispatch")
                    // The finally block keeps beginSection and endSection paired on this thread
                    // even if dispatch throws.
                    try {
                        optionList.dispatch()
                    } finally {
                        android.os.Trace.endSection()
                    }
                    Unit
                }
            }
            1 -> {
                (target as Fragment).getDefaultViewModelCreationExtras()
            }
            2 -> {
                (target as SensitiveViewRegistry).let { registry ->
                    (registry.registeredViews as Context).getSharedPreferences("airtracker_prefs", Context.MODE_PRIVATE)
                }
            }
            3 -> {
                (target as d2.a_2).let { holder ->
                    (holder.i as i3_2<Boolean>).value = !((holder.i as i3_2<Boolean>).value as Boolean)
                    Unit
                }
            }
            4 -> {
                f_2.m(target as d2.b)
                Unit
            }
            5 -> {
                (target as VectorPainter).let { painter ->
                    if (painter.g == (painter.d as f3_2).j()) {
                        (painter.d as f3_2).k((painter.d as f3_2).j() + 1)
                    }
                    Unit
                }
            }
            6 -> {
                e_2.n((target as c0_2).coroutineContext)
            }
            7 -> {
                (target as k_2).v.invoke()
                true
            }
            8 -> {
                a0_2.Q0((target as p0_2).v)
            }
            9 -> {
                (target as c2_2).let { modifierNode ->
                    val local = f_2.i(modifierNode, u1_2.a) as o?
                    modifierNode.A = local
                    // B is null whenever the looked-up value is null; otherwise it is built from
                    // that value's four fields.
                    modifierNode.B = local?.let { value ->
                        g1.n(value.a, value.b_3, value.c, value.d)
                    }
                    Unit
                }
            }
            10 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            11 -> {
                (target as ComponentHelper)
                    .let { helper -> helper.dataHolder as View }
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            12 -> {
                (target as h4.a0_2).let { holder ->
                    BaseInputConnection(holder.a, false)
                }
            }
            13 -> {
                he.b(target as DrawablePainter, 0)
            }
            14 -> {
                (target as ComponentHelper).let { helper ->
                    (helper.auxHolder as UploadDispatcher?) ?: run {
                        (helper.dataHolder as UploadHelper).javaClass
                        val ot = OkHttpClient.Builder().apply {
                            connectTimeout(30000L, TimeUnit.MILLISECONDS)
                            writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            readTimeout(30000L, TimeUnit.MILLISECONDS)
                        }.build().let { client -> HttpUploader(client, 2) }
                        UploadDispatcher(ot)
                    }
                }
            }
            15 -> {
                (target as SessionVerifier2).let { h ->
                    SessionVerifier(h.context, h.config, h.primaryHelper, h.secondaryHelper, h.uploader)
                }
            }
            16 -> {
                // Without CoroutineWorker on the classpath no scheduler is created and null is
                // returned. NoClassDefFoundError covers a class that is present but cannot be
                // linked.
                try {
                    Class.forName("androidx.work.CoroutineWorker")
                } catch (e: ClassNotFoundException) {
                    return null
                } catch (e: NoClassDefFoundError) {
                    return null
                }
                (target as SettingsSessionHandler).let { handler ->
                    if (HashUtil.isWorkManagerAvailable(handler.data as Context)) {
                        try {
                            SessionUploadScheduler(handler.data as Context)
                        } catch (e: Exception) {
                            val tag = Verbose.LogTag.SESSION_UPLOAD
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    val message = "[DELEGATE] Failed to create WorkManagerWrapper: ${e.message}"
                                    Verbose.logInternal(message, Verbose.LogLevel.WARNING, tag)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            null
                        }
                    } else null
                }
            }
            17 -> {
                (target as SessionInfoProvider).javaClass
                SessionSettingsHolder(UploadHelper())
            }
            18 -> {
                l_2.a((target as gt.e_2).b()) as b1_2
            }
            19 -> {
                (target as p2_2).n_2
            }
            20 -> {
                (target as com.google.android.material.datepicker.CaptureOrchestrator).let { codec ->
                    val videoFormat = (codec.b as io.sentry.android.replay.video.a_2).let { config ->
                        val options = codec.a as a4_2
                        // The configured bitrate is used unchanged if the codec capabilities
                        // cannot be read.
                        var clampedBitRate = config.e
                        try {
                            val encoder = codec.d as MediaCodec
                            val videoCapabilities = encoder.codecInfo
                                .getCapabilitiesForType((codec.b as io.sentry.android.replay.video.a_2).f)
                                .videoCapabilities

                            if (!videoCapabilities.bitrateRange.contains(clampedBitRate)) {
                                options.logger.m(k3_2.DEBUG, "Encoder doesn't support the provided bitRate: $clampedBitRate, the value will be clamped to the closest one")
                                // An out-of-range bitrate is moved to the nearest value in the
                                // encoder's supported range.
                                clampedBitRate = videoCapabilities.bitrateRange.clamp(clampedBitRate)
                            }
                        } catch (e: Throwable) {
                            options.logger.e(k3_2.DEBUG, "Could not retrieve MediaCodec info", e)
                        }

                        MediaFormat.createVideoFormat(config.f, config.b_3, config.c)
                            .apply {
                                // Input is taken from a Surface rather than from byte buffers.
                                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                                setInteger(MediaFormat.KEY_BIT_RATE, clampedBitRate)
                                setFloat(MediaFormat.KEY_FRAME_RATE, config.d)
                                // This value is in seconds, so a key frame is requested every 6
                                // seconds.
                                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 6)
                            }
                    }
                    videoFormat
                }
            }
            21 -> {
                (target as d_2).d
            }
            22 -> {
                (target as g_2).L0()
            }
            23 -> {
                (target as ou.e_2).let { holder ->
                    val directories = Collections.list(holder.b_3.getResources("")).mapNotNull { rank ->
                        if (rank.protocol == "file") {
                            val file = File(rank.toURI())
                            es.n(holder.c, u_2.j(file))
                        } else null
                    }
                    val jars = Collections.list(holder.b_3.getResources("META-INF/MANIFEST.MF")).mapNotNull { manifest ->
                        val u = manifest.toString()
                        if (y_2.p(u, "jar:file:", false)) {
                            val separator = r_2.G(6, u, "!")
                            if (separator != -1) {
                                // This drops the leading "jar:" and cuts at "!". For example,
                                // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes
                                // "file:/a/b.jar".
                                val path = u.substring(4, separator)
                                val jarFile = File(URI.create(path))
                                val name = u_2.j(jarFile)
                                val handle = holder.c.g(name)
                                val zipFileSystem = try {
                                    // The end-of-central-directory record is at least 22 bytes, so
                                    // the backward scan starts 22 bytes before the end. A file
                                    // shorter than that cannot be a zip.
                                    var scanOffset = handle.c() - 22
                                    if (scanOffset < 0L) {
                                        throw IOException("not a zip: size=" + handle.c())
                                    }
                                    // The archive comment can be up to 65535 bytes, so the scan
                                    // goes back at most 65536 bytes past the first candidate and
                                    // never below offset 0.
                                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                    lateinit var source: nu.c0_2
                                    var diskNumber = 0
                                    var diskWithCentralDirectory = 0
                                    var entryCount = 0L
                                    var totalEntryCount = 0L
                                    // Scan backwards for the end of central directory record.
                                    while (true) {
                                        source = nu.b.c(handle.d(scanOffset))
                                        try {
                                            // This checks for the end-of-central-directory
                                            // signature. Each probe opens a new source at
                                            // scanOffset, and that source must be closed on every
                                            // path except the break. After the break it stays open
                                            // so the fields after the entry counts can be read.
                                            if (source.f() == 101010256) {
                                                diskNumber = source.p().toInt() and 0xffff
                                                diskWithCentralDirectory = source.p().toInt() and 0xffff
                                                entryCount = (source.p().toInt() and 0xffff).toLong()
                                                totalEntryCount = (source.p().toInt() and 0xffff).toLong()
                                                break
                                            }
                                        } catch (e: Throwable) {
                                            source.close()
                                            throw e
                                        }
                                        source.close()
                                        scanOffset--
                                        if (scanOffset < stopOffset) {
                                            throw IOException("not a zip: end of central directory signature not found")
                                        }
                                    }
                                    var commentLength = 0
                                    var record = try {
                                        // Only single-disk archives are accepted: both disk
                                        // numbers must be 0 and the per-disk count must equal the
                                        // total count.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // This skips the 4-byte central directory size, leaving
                                        // the 4-byte central directory offset followed by the
                                        // 2-byte comment length.
                                        source.skip(4L)
                                        val centralDirectoryOffset = source.f().toLong() and 0xffffffffL
                                        commentLength = source.p().toInt() and 0xffff
                                        val endRecord = t9_2(entryCount, commentLength, centralDirectoryOffset)
                                        source.r(commentLength)
                                        endRecord
                                    } catch (e: Throwable) {
                                        source.close()
                                        throw e
                                    }
                                    source.close()
                                    // A zip64 locator, if present, sits just before the end record.
                                    val locatorOffset = scanOffset - 20
                                    if (locatorOffset > 0L) {
                                        nu.b.c(handle.d(locatorOffset)).use { locator ->
                                            if (locator.f() == 117853008) {
                                                val diskWithZip64Record = locator.f()
                                                val zip64RecordOffset = locator.g()
                                                // The total disk count must be exactly 1 and the
                                                // zip64 record must sit on disk 0.
                                                if (locator.f() != 1 || diskWithZip64Record != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                nu.b.c(handle.d(zip64RecordOffset)).use { zip64 ->
                                                    val signature = zip64.f()
                                                    if (signature != 101075792) {
                                                        throw IOException(
                                                            "bad zip: expected " + ou.b.c(101075792) + " but was " + ou.b.c(signature)
                                                        )
                                                    }
                                                    // This skips the 8-byte record size and the two
                                                    // 2-byte version fields to reach the disk numbers.
                                                    zip64.skip(12L)
                                                    val zip64DiskNumber = zip64.f()
                                                    val zip64DiskWithCentralDirectory = zip64.f()
                                                    val zip64EntryCount = zip64.g()
                                                    if (zip64EntryCount != zip64.g() || zip64DiskNumber != 0 || zip64DiskWithCentralDirectory != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    // This skips the 8-byte central directory size; the
                                                    // next 8 bytes are the central directory offset.
                                                    zip64.skip(8L)
                                                    val zip64CentralDirectoryOffset = zip64.g()
                                                    record = t9_2(zip64EntryCount, commentLength, zip64CentralDirectoryOffset)
                                                }
                                            }
                                        }
                                    }
                                    val entries = ArrayList<ou.f_2>()
                                    // This reads record.a entries starting at offset record.b.
                                    nu.b.c(handle.d(record.b)).use { centralDirectory ->
                                        var index = 0L
                                        while (index < record.a) {
                                            val entry = ou.b.d(centralDirectory)
                                            // Every local header must lie before the central
                                            // directory. An entry pointing at or past it makes the
                                            // whole archive fail.
                                            if (entry.h >= record.b) {
                                                throw IOException("bad zip: local file header offset >= central directory offset")
                                            }
                                            if (hk.b.j(entry.a)) {
                                                entries.add(entry)
                                            }
                                            index++
                                        }
                                    }
                                    l0_2(name, holder.c, ou.b.b(entries))
                                } catch (e: Throwable) {
                                    // On failure the handle is still closed. A close error is
                                    // passed to od.b together with the original error, and the
                                    // original is rethrown.
                                    try {
                                        handle.close()
                                    } catch (closeError: Throwable) {
                                        od.b(e, closeError)
                                    }
                                    throw e
                                }
                                try {
                                    handle.close()
                                } catch (e: Throwable) {
                                    // The archive has been read; a failing close is ignored.
                                }
                                es.n(zipFileSystem, ou.e_2.e)
                            } else null
                        } else null
                    }
                    fs.m_2.X(directories, jars)
                }
            }
            // The list must have at least three elements, and the third must be an Int.
            24 -> {
                (target as List<*>)[2] as Int
            }
            25 -> {
                p1.d_2(0, 0.0f, target as Function0<Any?>)
            }
            26 -> {
                (target as p3.f0_2).let { holder ->
                    if (!((holder.f as i3_2<*>).value as Boolean)) {
                        ((holder.c) as x_2?)?.k()
                    }
                    Unit
                }
            }
            27 -> {
                (target as o1_2).a().let { holder ->
                    val delegate = holder.a
                    val slotTable = delegate.n()

                    // All the marking and the follow-up call run only when holder.n differs from
                    // the slot table's a.c.
                    if (holder.n != (slotTable as i2.b).a.c) {
                        val precomposed = holder.f
                        val values = precomposed.c
                        val metadata = precomposed.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var groupIndex = 0
                            while (true) {
                                var group = metadata[groupIndex]
                                // A group is skipped when every one of its 8 bytes has the high
                                // bit set and the lowest bit clear, because then no slot in it is
                                // occupied.
                                if (((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // This is 8 for every group before lastIndex and 7 for the
                                    // group at lastIndex. For example, with groupIndex ==
                                    // lastIndex the difference is 0, inv() gives -1, ushr 31 gives
                                    // 1, and 8 - 1 = 7.
                                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A byte below 0x80 marks an occupied slot.
                                        if ((group and 0xffL) < 128L) {
                                            (values[(groupIndex shl 3) + slot] as p3.f0_2).d = true
                                        }
                                        group = group shr 8
                                    }
                                    // Only the final group scans fewer than 8 slots, so this ends
                                    // the loop after it.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (groupIndex == lastIndex) {
                                    break
                                }
                                groupIndex++
                            }
                        }
                        // When delegate.g is set, the call depends on delegate.F.e; otherwise it
                        // depends on delegate.p(). Both pass false and 7.
                        if (delegate.g != null) {
                            if (!delegate.F.e) {
                                i0_2.V(delegate, false, 7)
                            }
                        } else {
                            if (!delegate.p()) {
                                i0_2.X(delegate, false, 7)
                            }
                        }
                    }
                    Unit
                }
            }
            28 -> {
                (target as ChannelResolver).let { chrome ->
                    chrome.javaClass
                    FrameCaptureSource(chrome.owner, chrome.settings)
                }
            }
            else -> target as y2.c_2
        }
    }
}
