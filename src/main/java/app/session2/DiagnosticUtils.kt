package app.session2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.SystemClock
import android.util.Base64
import android.view.ViewGroup
import androidx.compose.foundation.lazy.layout.d1_2
import androidx.compose.runtime.z0_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.async.ResumeCallback
import app.async.ResumeCallback as PlanExecutionCallback
import app.session2.CoordinatorContext as SessionStopCoordinator
import app.session2.RecordingStopPlan as SessionStopPlan
import app.session2.SessionContext as AppSettings
import app.callbacks.FailureMessage
import app.callbacks.SessionRecoveryMessage
import app.callbacks.SessionTimer
import app.context.AppContextHolder
import app.eventdata.BuiltEvent
import app.events.CoreEventBase
import app.info.AppInfoSource
import app.occlusion.OcclusionRepository
import app.payments.internal.ActivityContext
import app.screen.CurrentScreen
import com.uxcam.screenshot.di.ScreenshotModule
import app.session.DispatchTask
import app.support2.NumberFormatter
import text.TextUtils2
import com.braintreepayments.api.m1_2
import com.google.android.gms.internal.auth.h0_2
import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenshot.model.UXCamOcclusion
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.EnumSet
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class DiagnosticUtils {

    abstract fun describe(): String

    companion object {
        @JvmField
        var prefs: SharedPreferences? = null

        @JvmField
        var gcmCipherHolder: z0_2? = null

        @JvmField
        var activityListener: d1_2? = null

        @JvmStatic
        fun isGestureAllowed(repo: ServiceInteractions): Boolean {
            // Gestures pass only when the SDK is initialized and the session state is
            // RunningState. Otherwise this logs at debug level and returns false.
            val sdkOk = repo.appInitialized.get()
            val session = SessionLifecycle.instance
            val running = session != null && session.state.value is RunningState
            if (sdkOk && running) return true
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "Gesture blocked on gatekeeper: " + "sdkActive=" + sdkOk + " isRunning=" + running,
                        Verbose.LogLevel.DEBUG,
                        tag,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return false
        }

        @JvmStatic
        fun stringToBytes(s: String): ByteArray {
            val chars = s.toCharArray()
            val bytes = ByteArray(chars.size)
            // Keeps only the low 8 bits of each char, so 'Ā' (U+0100) becomes 0. One byte per
            // char, with no encoding applied.
            for (i in chars.indices) bytes[i] = chars[i].code.toByte()
            return bytes
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class,
        )
        fun encryptWithPublicKey(b: ByteArray): ByteArray {
            // With PKCS#1 v1.5 padding, the input can be at most the key length in bytes minus 11.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            var pk: PublicKey? = null
            try {
                val keySpec = X509EncodedKeySpec(
                    Base64.decode(
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNUf8CVU/4PRJebkLW" +
                            "YKQIMAiNl8n/7/F76ExbRAC8B9SxjU+weoDH25P41j3NWAV6K1t3R5Ws7NPre5" +
                            "24akdwFqTHhJzkFTHpvSqjxfqTbLepDkhInppZDMvpX6INOBGZQwEdaV37QgLp6c" +
                            "gfsK2oRhurUGCDTwVQhY8SdO6riQIDAQAB",
                        Base64.DEFAULT,
                    ),
                )
                pk = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: InvalidKeySpecException) {
                e.printStackTrace()
            }
            // If the key failed to parse, pk is still null here and init throws.
            cipher.init(Cipher.ENCRYPT_MODE, pk)
            return cipher.doFinal(b)
        }

        // Copies as much of src as fits into dst without moving src's position
        @JvmStatic
        fun copyRemaining(dst: ByteBuffer, src: ByteBuffer) {
            if (src.hasArray()) {
                val sb = src.array()
                val srcOffset = src.arrayOffset()
                // Adds arrayOffset so buffers sliced from a larger array read from the right
                // place. Only dst's position moves.
                dst.put(sb, src.position() + srcOffset, min(dst.remaining(), src.remaining()))
                return
            }
            val dstRemaining = dst.remaining()
            val array = ByteArray(min(src.remaining(), dstRemaining))
            // Reads through a duplicate so src's position stays unchanged.
            src.duplicate().get(array)
            dst.put(array)
        }

        @JvmStatic
        fun zigZagEncode(`val`: Int): Int {
            if (`val` == 0) return 0
            val sign = `val` shr 31
            // Positive inputs map to odd results and negative inputs to even ones: 1 -> 1, -1 ->
            // 2, 2 -> 3, -2 -> 4, so n > 0 gives 2n - 1 and n < 0 gives -2n.
            return (((`val` xor sign) - sign) shl 1) - (`val`.inv() ushr 31)
        }

        @JvmStatic
        fun startRecordingForActivity(activityListener: ActivityLifecycleObserver, mActivity: Activity) {
            AppContextHolder.updateActivity(mActivity)
            // Before initialization, the activity is only remembered, through a weak reference so
            // it is not kept alive.
            if (!activityListener.services.appInitialized.get()) {
                activityListener.services.pendingActivity = WeakReference<Activity>(mActivity)
                return
            }

            // The startup hook runs once, for the first activity seen after initialization.
            if (!activityListener.services.startupDone) {
                DiagnosticUtils.activityListener?.invoke(mActivity)
                activityListener.services.startupDone = true
            }

            val observer = serviceLocator().getScreenCapturer()
            try {
                observer.trackActivity(mActivity)
                LifecycleCoordinator.refreshState()
                AppContextHolder.updateActivity(mActivity)
                observer.activityRegistry.addTracker(GestureTracker())
                if (observer.activityRegistry.gestureTracker != null) {
                    val task = DispatchTask(1, mActivity, false)
                    GestureTracker.executor.submit(task)
                }
                LifecycleCoordinator.onActivityAttached(mActivity)
                observer.wrapWindowCallback(mActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun isH264File(file: File): Boolean {
            val name: String? = file.name
            // The suffix check ignores case: "A.H264" matches.
            return name != null && name.lowercase().endsWith(".h264")
        }

        @JvmStatic
        fun name(u: Int): Int {
            // Clamps to 0..255.
            if (u < 0) return 0
            if (u > 255) return 255
            return u
        }

        @JvmStatic
        fun occlusion(s: String?): UXCamOcclusion? {
            // Tries a direct lookup first, then the name mapped in the tag store. A failed cast or
            // lookup in that second step gives null.
            if (s == null || TextUtils2.isBlank(s)) return null

            val repository = threadPool().g as OcclusionRepository
            val cachedOcclusion = repository.findOcclusion(s)
            if (cachedOcclusion != null) return cachedOcclusion

            try {
                val composeUxCamTag = (serviceLocator().occlusionTagStore.tagMap as LinkedHashMap<*, *>)[s] as String?
                if (composeUxCamTag != null && !TextUtils2.isBlank(composeUxCamTag)) {
                    return repository.findOcclusion(composeUxCamTag)
                }
            } catch (ignored: Exception) {
            }
            return null
        }

        @JvmStatic
        fun h264Start(collectionTimestamp: Long?, monotonicTimestamp: Long?, defaultsMask: Int): FramePacket {
            // Bits 0x10 and 0x40 of defaultsMask discard the two timestamp arguments. The
            // fallbacks are elapsedRealtimeNanos and the time since session start (0 before a
            // session starts).
            val frameNumber = FramePacket.FRAME_ID_COUNTER.incrementAndGet()

            val el: Long? =
                if ((defaultsMask and 0x10) != 0) null else collectionTimestamp
            val hb: Long? =
                if ((defaultsMask and 0x40) == 0) monotonicTimestamp else null

            val elFinal: Long = el ?: SystemClock.elapsedRealtimeNanos()
            val tayloredDate: Long = System.currentTimeMillis()
            val timerStart: Long = SessionTimer.sessionStart
            // Uses the wall clock when no session start is recorded (value 0 or less).
            val localSessionId: Long = if (timerStart > 0) timerStart else tayloredDate
            val requestId: Long =
                hb ?: (if (timerStart > 0) SystemClock.elapsedRealtime() - timerStart else 0L)

            // Blank screen info for the placeholder frame
            val blankInfo = ScreenInfo(
                "unknown",
                0,
                false,
                false,
                false,
                false,
                CaptureMode.AUTO,
                System.currentTimeMillis(),
                true,
            )

            val blankContext = ScreenContext(
                frameNumber,
                blankInfo,
                emptyList(),
                elFinal,
                elFinal,
                sessionEpoch = localSessionId,
            )

            // A placeholder frame with no bitmap, already marked ready for encoding.
            return FramePacket(
                frameNumber,
                null,
                0,
                1,
                elFinal,
                tayloredDate,
                requestId,
                blankContext,
                state = FrameStatus.READY_FOR_ENCODING,
                captureMethod = "BlackFrame",
                captureDurationMs = 0L,
                returnToPool = null,
            )
        }

        @JvmStatic
        fun encoderConfig(config: VideoSessionConfig): FramePipelineConfig {
            // frameRate is truncated, then raised to at least 1, so 0.5 becomes 1. Because of
            // that, the interval below is never null.
            var captureFps = config.frameRate.toInt()
            if (captureFps < 1) captureFps = 1

            val safeConfigFps = if (captureFps >= 1) captureFps else 1
            val captureIntervalMs = if (safeConfigFps > 0) 1000L / safeConfigFps else null
            val internalIntervalMs =
                captureIntervalMs ?: (try {
                    serviceLocator().dataPolicy.screenVideoFrameTime.toLong()
                } catch (e: Throwable) {
                    0L
                })

            val recordingThrottle = if (internalIntervalMs > 0) internalIntervalMs else 1000L
            // Example: 10 fps -> 100 ms -> 200 ms (kept). 30 fps -> 33 -> 66 -> clamped up to 150.
            // 1 fps -> 1000 -> 2000 (kept).
            val doubledThrottle = recordingThrottle * 2

            val adjustedThrottle: Long = NumberFormatter.clamp(
                doubledThrottle,
                150L,
                5000L,
            )
            val bitmapConfig = Bitmap.Config.RGB_565

            return FramePipelineConfig(
                adjustedThrottle,
                config.width,
                config.height,
                safeConfigFps,
            )
        }

        @JvmStatic
        fun dumpThreadStacks(targetThreadName: String?, extraInfo: Boolean): JsonParsedThread {
            var payload = JSONArray()
            var highlightedStackTrace: String? = null

            for ((thread, stackTraceElements) in Thread.getAllStackTraces()) {
                try {
                    val isMatch = thread.name == targetThreadName

                    val threadData = JSONObject()
                    threadData.put("title", thread.name)
                    threadData.put("state", thread.state)

                    val backtrace = JSONArray()
                    for (element in stackTraceElements) {
                        // The highlight is the matching thread's top frame. It stays empty if
                        // there is no match or the match has no frames.
                        if (isMatch && highlightedStackTrace.isNullOrEmpty()) {
                            highlightedStackTrace = element.toString()
                        }
                        backtrace.put(element.toString())
                    }
                    threadData.put("backtrace", backtrace)

                    // With extraInfo, the output is reduced to the matching thread alone. Threads
                    // already added are discarded and the scan stops.
                    if (isMatch && extraInfo) {
                        payload = JSONArray().put(threadData)
                        break
                    }
                    payload.put(threadData)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            return JsonParsedThread(highlightedStackTrace ?: "", payload)
        }

        @JvmStatic
        fun uxCamEvents(): UxCamEvents {
            val ref = UxCamEvents.instanceRef
            val existing = ref.get()
            if (existing != null) return existing
            val created = UxCamEvents()
            // If another thread stores an instance first, that one is returned and the local one
            // is dropped. compareAndSet fails only when the reference is non-null, so the loop
            // exits.
            do {
                if (ref.compareAndSet(null, created)) return created
            } while (ref.get() == null)
            return ref.get()!!
        }

        @JvmStatic
        fun handlerScheduler(): HandlerScheduler {
            val ref = HandlerScheduler.instanceRef
            val existing = ref.get()
            if (existing != null) return existing
            val created = HandlerScheduler()
            // Same lock-free lazy setup as above: one instance wins and is shared.
            do {
                if (ref.compareAndSet(null, created)) return created
            } while (ref.get() == null)
            return ref.get()!!
        }

        @JvmStatic
        fun toH264File(mp4File: File?): File? {
            if (mp4File == null) return null
            val parent = mp4File.getParentFile() ?: return null

            val baseName = mp4File.getName()
            val dotIndex = baseName.lastIndexOf('.')
            // The extension is removed only when the dot is not the first character. Example:
            // "clip.mp4" -> "clip.h264", ".mp4" -> ".mp4.h264".
            val nameWithoutExt = if (dotIndex > 0) baseName.substring(0, dotIndex) else baseName
            // Every name starting with "video" or "screen" maps to the same "recording.h264" in
            // that directory.
            val h264Name = if (nameWithoutExt.startsWith("video") || nameWithoutExt.startsWith("screen")) "recording.h264" else "$nameWithoutExt.h264"
            return java.io.File(parent, h264Name)
        }

        @JvmStatic
        fun muxH264ToMp4(h264File: File, outputMp4: File?): File? {
            // Returns null for a missing output path, or for a missing or empty input. Otherwise
            // it returns the output file, or null on any failure.
            if (outputMp4 == null || !h264File.exists() || h264File.length() == 0L) return null

            var tempMp4: File = outputMp4
            var muxer: MediaMuxer? = null
            try {
                val reader = H264Reader(h264File)
                val input = reader.input
                // use closes the reader's input on every exit, including the early return after a
                // failed rename.
                input.use {
                    val info = reader.streamInfo

                    val parentDir = outputMp4.getParentFile()
                    if (parentDir != null && !parentDir.exists()) parentDir.mkdirs()

                    // If the existing output cannot be removed, write to a temp file next to it
                    if (outputMp4.exists() && !outputMp4.delete()) {
                        tempMp4 = java.io.File(parentDir, outputMp4.getName() + ".tmp")
                        if (tempMp4.exists()) tempMp4.delete()
                    }

                    val format =
                        MediaFormat.createVideoFormat(
                            MediaFormat.MIMETYPE_VIDEO_AVC,
                            info.width,
                            info.height,
                        )
                    // csd-0 and csd-1 are set only when the stream supplied SPS or PPS bytes.
                    if (info.sps.size > 0) {
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(info.sps))
                    }
                    if (info.pps.size > 0) {
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(info.pps))
                    }
                    if (info.frameRate > 0) {
                        format.setInteger(MediaFormat.KEY_FRAME_RATE, info.frameRate)
                    }

                    val activeMuxer =
                        MediaMuxer(
                            tempMp4.getAbsolutePath(),
                            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4,
                        )
                    muxer = activeMuxer
                    val trackIndex = activeMuxer.addTrack(format)
                    activeMuxer.start()

                    val bufferInfo = MediaCodec.BufferInfo()
                    var lastTsUs: Long = -1L
                    var droppedCount = 0
                    while (true) {
                        // Each sample: timestamp (8 bytes), flags (4 bytes), size (4 bytes), payload
                        val filePointer = input.filePointer
                        val dataEnd = reader.dataLength
                        var sample: h0_2? = null
                        // A record needs its 16-byte header: an 8-byte timestamp, 4-byte flags and
                        // 4-byte size. A shorter tail ends the loop.
                        if (filePointer < dataEnd && dataEnd - filePointer >= 16L) {
                            try {
                                val sampleTs = input.readLong()
                                val sampleFlags = input.readInt()
                                val sampleSize = input.readInt()
                                // Accepts only sizes from 1 to 16777216 bytes that fit before
                                // dataLength. A corrupt or truncated record ends muxing instead of
                                // failing it.
                                if (sampleSize > 0 && sampleSize <= 16777216 && input.filePointer + sampleSize <= dataEnd) {
                                    val bytes = ByteArray(sampleSize)
                                    input.readFully(bytes)
                                    sample = h0_2(sampleTs, ByteBuffer.wrap(bytes), sampleFlags)
                                }
                            } catch (e: EOFException) {
                                sample = null
                            }
                        }
                        if (sample == null) break

                        // Timestamps must strictly increase; nudge non-increasing ones forward
                        val tsUs = sample.c
                        // Example: timestamps 1000, 1000, 900 are written as 1000, 1001, 1002.
                        // droppedCount counts these adjusted samples; they are still written.
                        if (lastTsUs >= 0L && tsUs <= lastTsUs) {
                            lastTsUs += 1L
                            droppedCount++
                        } else {
                            lastTsUs = tsUs
                        }

                        bufferInfo.offset = 0
                        bufferInfo.size = (sample.d as ByteBuffer).remaining()
                        bufferInfo.presentationTimeUs = lastTsUs
                        bufferInfo.flags = sample.b_3

                        activeMuxer.writeSampleData(trackIndex, sample.d as ByteBuffer, bufferInfo)
                    }

                    activeMuxer.stop()
                    activeMuxer.release()
                    // Cleared after release so the error handlers below do not release the muxer a
                    // second time.
                    muxer = null

                    if (droppedCount > 0) {
                        Verbose.debugW(
                            DroppedFrameLog(droppedCount),
                            Verbose.LogTag.SCREEN_RECORDING,
                        )
                    }

                    // Move temp to actual output if needed
                    if (tempMp4 != outputMp4) {
                        if (outputMp4.exists()) outputMp4.delete()
                        if (!tempMp4.renameTo(outputMp4)) {
                            Verbose.debugE(
                                VideoEncoderLogMessage(2),
                                Verbose.LogTag.SCREEN_RECORDING,
                            )
                            tempMp4.delete()
                            return null
                        }
                    }
                    return outputMp4
                }
            } catch (e: Exception) {
                Verbose.debugE(
                    FailureMessage(14, e),
                    Verbose.LogTag.SCREEN_RECORDING,
                )
                // When no temp file was needed, tempMp4 is the output itself, so a failed mux
                // removes the output file.
                if (tempMp4.exists()) tempMp4.delete()
                try {
                    muxer?.release()
                } catch (ignored: Exception) {
                }
                return null
            } catch (e: Throwable) {
                try {
                    muxer?.release()
                } catch (ignored: Exception) {
                }
                throw e
            }
        }

        @JvmStatic
        fun stopSessionDefault(
            coordinator: SessionStopCoordinator,
            settings: AppSettings?,
            recording: Boolean,
            mode: String?,
            force: Boolean,
            listener: UploadCompleteListener?,
            callback: ResumeCallback,
            defaultsMask: Int,
        ): Any? {
            // The stop gateway's stop takes neither the settings nor an upload listener; the
            // callback is the continuation its suspend call resumes.
            return suspend {
                coordinator.stopSession(
                    if ((defaultsMask and 2) != 0) false else recording,
                    if ((defaultsMask and 4) != 0) "" else mode,
                    if ((defaultsMask and 8) != 0) false else force,
                )
            }.startCoroutineUninterceptedOrReturn(callback)
        }

        @JvmStatic
        fun runStopPlan(coordinator: SessionStopCoordinator, plan: SessionStopPlan, callback: PlanExecutionCallback): Any? {
            val sessionId = plan.label
            val tag = Verbose.LogTag.SESSION
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.Companion.logInternal(
                        "[SESSION_STOP_EXECUTE_PLAN] Executing pre-built plan " +
                            SessionStopPlan::class.simpleName + " for " + sessionId,
                        Verbose.LogLevel.INFO,
                        tag,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return suspend { coordinator.execute(plan) }.startCoroutineUninterceptedOrReturn(callback)
        }

        @JvmStatic
        fun saveCrashRecovery(
            context: Context?,
            sessionId: String?,
            videoFile: File?,
            completed: Boolean,
            format: Int,
        ) {
            if (context == null || sessionId == null) return
            try {
                val prefs =
                    context.getSharedPreferences(
                        "uxcam_video_crash_recovery",
                        Context.MODE_PRIVATE,
                    )
                val typeStr: String =
                    when (format) {
                        0 -> "mp4"
                        1 -> "raw_h264"
                        2 -> "mp4"
                        3 -> "zip"
                        else -> throw NullPointerException()
                    }
                // A single slot: each call overwrites the previous record. commit is synchronous
                // so the result can be checked.
                val saved =
                    prefs
                        .edit()
                        .putString("session_id", sessionId)
                        .putString("video_path", videoFile?.getAbsolutePath())
                        .putString("video_type", typeStr)
                        .putBoolean("encoding_started", true)
                        .putBoolean("encoding_completed", completed)
                        .putLong("timestamp", System.currentTimeMillis())
                        .commit()
                if (!saved) {
                    Verbose.debugW(
                        SessionRecoveryMessage(sessionId, 7),
                        Verbose.LogTag.SCREEN_RECORDING,
                    )
                }
            } catch (e: Exception) {
                Verbose.debugE(ErrorLogMessage(6, e), Verbose.LogTag.SCREEN_RECORDING)
            }
        }

        @JvmStatic
        fun clearCrashRecovery(context: Context?) {
            if (context == null) return
            try {
                // Removes every key in the recovery file, not only the current session's.
                context
                    .getSharedPreferences("uxcam_video_crash_recovery", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit()
            } catch (e: Exception) {
                Verbose.debugE(ErrorLogMessage(4, e), Verbose.LogTag.SCREEN_RECORDING)
            }
        }

        @JvmStatic
        fun md5Hex(file: File): String? {
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                Verbose.debugE(CoreEventBase(e, 27), Verbose.LogTag.SESSION_UPLOAD)
                return null
            }
            val inputStream: InputStream
            try {
                inputStream = FileInputStream(file)
            } catch (e: FileNotFoundException) {
                Verbose.debugE(CoreEventBase(e, 26), Verbose.LogTag.SESSION_UPLOAD)
                return null
            }
            try {
                val buffer = ByteArray(8192)
                var read: Int
                // read returns -1 at end of file. 0 would only come from an empty buffer, which
                // never happens here.
                while ((inputStream.read(buffer).also { read = it }) > 0) {
                    digest.update(buffer, 0, read)
                }
                val md5sum = digest.digest()
                val bigInt = BigInteger(1, md5sum)
                val output = bigInt.toString(16)
                // BigInteger drops leading zero bytes, so the hex is left-padded back to 32
                // characters. Example: a digest starting 0x0a gives "a…" (31 chars) and becomes
                // "0a…".
                return String.format("%32s", output).replace(' ', '0')
            } catch (e: IOException) {
                // Read errors throw instead of returning null. Only a missing algorithm or an
                // unopenable file return null.
                throw RuntimeException("Unable to process file for MD5", e)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Verbose.debugE(IoErrorLog(e, 2), Verbose.LogTag.SESSION_UPLOAD)
                }
            }
        }

        @JvmStatic
        fun saveAppKey(appKey: String?) {
            // Without a stored prefs instance or an application context, the key is not saved at
            // all.
            if (prefs == null && AppContextHolder.getApplicationContext() != null) {
                prefs = AppContextHolder.getApplicationContext()!!.getSharedPreferences("UXCamPreferences", 0)
            }
            val currentPrefs = prefs ?: return

            val editor = currentPrefs.edit()
            var encryptedValue = appKey

            if (gcmCipherHolder == null) {
                gcmCipherHolder = z0_2(5)
            }
            val holder = gcmCipherHolder!!
            // Encryption is tried only when the holder allows it. On any failure, including a null
            // appKey, the plain value is stored instead.
            if (holder.flag) {
                try {
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    holder.secondary = cipher
                    cipher.init(Cipher.ENCRYPT_MODE, holder.getOrCreateSecretKey())
                    val encryptedBytes = (holder.secondary as Cipher).doFinal(appKey!!.toByteArray(Charsets.UTF_8))
                    encryptedValue = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
                } catch (ignored: Exception) {
                    // Keep the plain value if encryption is unavailable
                }
            }

            editor.putString("UXCam_AppKeys", encryptedValue)

            if (gcmCipherHolder == null) {
                gcmCipherHolder = z0_2(5)
            }
            val holderFinal = gcmCipherHolder!!
            val activeCipher = if (holderFinal.flag) holderFinal.secondary as Cipher? else null
            val cipherResult =
                if (holderFinal.flag && activeCipher != null) {
                    // The IV is stored without line wrapping, while the ciphertext uses
                    // Base64.DEFAULT and may contain line breaks.
                    Base64.encodeToString(activeCipher.iv, Base64.NO_WRAP)
                } else {
                    ""
                }

            editor.putString("UXCam_AppKeys_iv", cipherResult)
            // apply writes asynchronously; the values are visible in memory right away.
            editor.apply()
        }

        @JvmStatic
        fun attachActivity(observer: ActivityLifecycleObserver, activity: Activity) {
            val tracker = observer.screenTracker
            val simpleName = activity.javaClass.simpleName
            // Fragment tracking is set only for FragmentActivity. A failure to track the decor
            // view is ignored, so recording still starts.
            val screen = tracker.currentScreen as CurrentScreen
            screen.activityName = simpleName
            if (activity is FragmentActivity) {
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                tracker.fragmentManager = supportFragmentManager
            }
            try {
                val window = activity.window
                val decorView = window?.decorView
                if (decorView is ViewGroup) {
                    ScreenshotModule.getInstance().viewTracker().trackRootView(decorView)
                }
            } catch (ignored: Exception) {
            }
            startRecordingForActivity(observer, activity)
        }

        // --- NAL helpers ------------------------------------------------------------

        @JvmStatic
        fun copyWithEmulationPrevention(src: ByteBuffer, dst: ByteBuffer) {
            // Needs at least two bytes in src, because the first two are copied unchecked. dst
            // must have room for the added 0x03 bytes.
            var prev1 = src.get()
            var prev2 = src.get()
            dst.put(prev1)
            dst.put(prev2)

            while (src.hasRemaining()) {
                val current = src.get()
                // Insert emulation prevention if pattern 00 00 xx appears where xx <= 0x03
                if (prev1.toInt() == 0 && prev2.toInt() == 0 && (current.toInt() and 0xFF) <= 0x03) {
                    // Example: 00 00 01 becomes 00 00 03 01, and four zeros become 00 00 03 00 00.
                    // Resetting prev1 to 0x03 restarts the zero count after each insertion.
                    dst.put(0x03.toByte())
                    // Shift state
                    prev1 = 0x03
                    prev2 = current
                } else {
                    prev1 = prev2
                    prev2 = current
                }
                dst.put(current)
            }
        }

        @JvmStatic
        fun extractParameterSets(
            buffer: ByteBuffer,
            outSps: ArrayList<ByteBuffer?>?,
            outPps: ArrayList<ByteBuffer?>?,
        ) {
            val buf = buffer.duplicate()
            while (buf.hasRemaining()) {
                val nal = findNalUnit(buf)

                if (nal == null) break

                // NAL header byte; the low five bits are the unit type
                val header = nal.get()
                val nalType = header.toInt() and 0x1F

                var unitType: NalUnitType? = null
                for (candidate in EnumSet.allOf(NalUnitType::class.java)) {
                    if (candidate.code == nalType) {
                        unitType = candidate
                        break
                    }
                }

                when (unitType) {
                    NalUnitType.SPS -> {
                        outSps?.add(nal)
                        // Only the caller's buffer moves, and only past SPS and PPS units. It is
                        // left at the first slice, so encoding can continue from there.
                        buffer.position(buf.position())
                    }
                    NalUnitType.PPS -> {
                        outPps?.add(nal)
                        buffer.position(buf.position())
                    }

                    // Parameter sets are expected before the first slice; scanning stops there.
                    // Any other NAL type is skipped.
                    NalUnitType.IDR_SLICE, NalUnitType.NON_IDR_SLICE -> return
                    else -> {}
                }
            }
        }

        // Returns stored push notification data with each entry's timeline offset, then clears it
        @JvmStatic
        fun takePushDataJson(context: Context, currentTimelineProgress: Double): JSONArray {
            val rawList = loadPendingPushData(context)
            val updatedList = ArrayList<TimedJsonEvent>()

            for (item in rawList) {
                // Seconds from the timeline origin, which is now minus the current progress.
                // Example: now = 100000 ms and progress 30 s give origin 70000; an entry at 75000
                // gets 5.0.
                item.progress =
                    ((item.timestamp - (System.currentTimeMillis() - currentTimelineProgress * 1000.0)) / 1000.0).toFloat()
                updatedList.add(item)
            }
            val prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            // Cleared after reading so each entry is returned only once.
            prefs?.edit()?.remove("push_notification_data")?.apply()
            return toJsonArray(updatedList)
        }

        @JvmStatic
        fun loadPendingPushData(context: Context?): ArrayList<TimedJsonEvent> {
            val list = ArrayList<TimedJsonEvent>()

            val prefs = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            val stringData = prefs?.getString("push_notification_data", "") ?: ""

            if (stringData.isNotEmpty()) {
                try {
                    val array = JSONArray(stringData)
                    for (i in 0 until array.length()) {
                        val dataObject = array.getJSONObject(i)
                        try {
                            val timeStamp = dataObject.getLong("timeStamp")
                            val uxcamString = dataObject.getString("uxCamData")
                            val uxcamData = JSONObject(uxcamString)
                            list.add(TimedJsonEvent(uxcamData, timeStamp))
                        } catch (e: JSONException) {
                            // A malformed entry keeps its slot as an empty object with timestamp
                            // 0, preserving count and order.
                            list.add(TimedJsonEvent(JSONObject(), 0L))
                        }
                    }
                } catch (e: JSONException) {
                    Verbose.debugE(PushNotificationLog(e, 1), Verbose.LogTag.DEFAULT)
                }
            }

            return list
        }

        @JvmStatic
        fun toJsonArray(list: ArrayList<TimedJsonEvent>): JSONArray {
            val array = JSONArray()
            try {
                for (item in list) {
                    val itemJson = JSONObject()
                    itemJson.put("timeStamp", item.timestamp)
                    itemJson.put("uxCamData", item.payload)
                    itemJson.put("timeLine", item.progress)
                    array.put(itemJson)
                }
            } catch (e: JSONException) {
                Verbose.debugE(PushNotificationLog(e, 2), Verbose.LogTag.DEFAULT)
            }
            return array
        }

        @JvmStatic
        fun newEventBuilder(eventName: String?, eventValue: String?): ActivityContext {
            val b = ActivityContext(9)
            b.putField(eventName, 0)
            b.putField(eventValue, 1)
            return b
        }

        @JvmStatic
        fun completeEvent(
            builder: ActivityContext,
            firstIndex: Int,
            firstValue: String?,
            secondIndex: Int,
            secondValue: String?,
        ): BuiltEvent {
            builder.putField(firstValue, firstIndex)
            builder.putField(secondValue, secondIndex)
            return builder.build()
        }

        @JvmStatic
        fun findNalUnit(buffer: ByteBuffer): ByteBuffer? {
            // Seek past the next start code
            if (buffer.hasRemaining()) {
                var state = -1
                while (buffer.hasRemaining()) {
                    // State starts at -1 (all ones), so a match needs three real bytes shifted in;
                    // only the low 24 bits are compared against 00 00 01.
                    state = (state shl 8) or (buffer.get().toInt() and 0xFF)
                    if ((state and 0xFFFFFF) == 1) break
                }
            }
            // Returns null when there is no start code, or when it is the last thing in the
            // buffer. Any bytes before the first start code are skipped.
            if (!buffer.hasRemaining()) return null

            // NAL starts after start code
            val start = buffer.position()
            val nal = buffer.slice()
            nal.order(ByteOrder.BIG_ENDIAN)

            // Find next start code or end
            var marker = -1
            while (buffer.hasRemaining()) {
                marker = (marker shl 8) or (buffer.get().toInt() and 0xFF)
                if ((marker and 0xFFFFFF) == 1) {
                    // Rewind to start of next start code
                    val seekBack = if (marker == 1) 4 else 3
                    buffer.position(buffer.position() - seekBack)
                    // The returned slice shares content with the buffer and ends just before the
                    // next start code. With no further start code, it runs to the end and the
                    // buffer is left exhausted.
                    nal.limit(buffer.position() - start)
                    break
                }
            }

            return nal
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun putAllIntoJson(obj: JSONObject, map: Map<String, Any?>) {
            for ((key, value) in map) {
                // Later keys overwrite existing ones. With org.json, a null value removes the key.
                obj.put(key, value)
            }
        }
    }
}

private fun threadPool(): m1_2 {
    // Created on first use and reused afterwards.
    if (m1_2.l == null) {
        m1_2.l = m1_2(5)
    }
    return m1_2.l!!
}

private fun appInfoSource(): AppInfoSource {
    if (AppInfoSource.instance == null) {
        AppInfoSource.instance = AppInfoSource()
    }
    return AppInfoSource.instance!!
}

private fun serviceLocator(): ServiceLocator {
    var locator = ServiceLocator.instance
    if (locator == null) {
        // Re-read under the lock so threads that waited do not create a second instance.
        synchronized(ServiceLocator::class.java) {
            locator = ServiceLocator.instance
            if (locator == null) {
                locator = ServiceLocator(threadPool(), appInfoSource())
                ServiceLocator.instance = locator
            }
        }
    }
    return locator!!
}

/** The session's video settings under the name the encoder config reads. */
typealias VideoSessionConfig = OcclusionSnapshot
