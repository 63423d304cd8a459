/*
 * Adapts one target object to many callback interfaces. The constructor fixes a target and an
 * integer kind. Each interface method casts the target to the type it needs. The methods shared by
 * several uses (b, c, onComplete and onSuccess) branch on kind. There is no other state, so the
 * caller must pair each kind with a matching target.
 */
package app.session2

import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.uxcam.screenaction.log.LogMessage
import io.flutter.view.TextureRegistry.SurfaceProducer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.EventListener

/**
 * Every method casts target without checking it first. A target whose runtime type does not match
 * the called method fails with ClassCastException.
 */
class CallbackAdapter(
    val target: Any, val kind: Int,
) : LogMessage, q5.r_2, io.sentry.l2_2, io.sentry.util.b, io.sentry.t3_2,
    io.sentry.j2_2, m0.a1_2, v4.i_2, OnCompleteListener<Any?>,
    EventListener.Factory, nl.b, g0.k1_2, OnSuccessListener<Any?>, OnFailureListener,
    gq.BasicMessageReply {

    /**
     * The owner argument is dropped. The surface producer becomes the target with kind 21, and f
     * later casts it back to SurfaceProducer.
     */
    constructor(owner: pp.k_2, surfaceProducer: SurfaceProducer) : this(surfaceProducer, 21)

    /**
     * Every call gets the shared no-op listener, so no network events are recorded through this
     * factory.
     */
    override fun create(call: okhttp3.Call): EventListener = EventListener.NONE

    /**
     * The incoming context is ignored and a fresh lb.d_2(15) replaces scope.q. That object's b_3
     * and c then seed a new trace context, which is marked "auto" and passed to every observer in
     * scope.j.scopeObservers together with the scope.
     */
    override fun a(context: lb.d_2) {
        val newContext = lb.d_2(15)
        val scope = target as io.sentry.k2_2
        scope.q = newContext
        val traceContext = io.sentry.n4_2(
            newContext.b_3 as io.sentry.protocol.t_2,
            newContext.c as io.sentry.p4_2, "default", null, null
        )
        traceContext.i = "auto"
        for (observer in scope.j.scopeObservers) {
            observer.c(traceContext, scope)
        }
    }

    /**
     * Kinds 4 to 8 have their own branches. Any other kind falls to else, so its target must be a
     * replay capture r_2.
     */
    override fun b(scope: io.sentry.k2_2) {
        when (kind) {
            4 -> {
                // A copy is stored, not the live scope, so later changes to scope do not reach the
                // holder of the reference.
                val copy = io.sentry.k2_2(scope)
                (target as AtomicReference<io.sentry.k2_2>).set(copy)
            }

            5 -> {
                val holder = target as io.sentry.android.core.k0_2
                // Only the first time is kept. Once holder.a is non-zero, later scopes leave it
                // unchanged.
                if (holder.a.get() == 0L) {
                    val record = scope.k
                    if (record != null) {
                        val date: Date? = record.a
                        // A null date skips the store, so holder.a stays 0 and a later call can
                        // still fill it.
                        if (date?.clone() != null) {
                            val currentDate: Date? = record.a
                            holder.a.set((currentDate?.clone() as Date?)!!.time)
                        }
                    }
                }
            }

            6 -> {
                val flag = target as AtomicBoolean
                val record = scope.k
                if (record != null) {
                    val date: Date? = record.a
                    if (date?.clone() != null) {
                        // The flag is only ever set to true here and is never reset.
                        flag.set(true)
                    }
                }
            }

            7 -> {
                val listener = target as io.sentry.android.core.internal.gestures.f_2
                // Locking scope.m makes the identity check and the b() call one step for any code
                // that locks the same monitor.
                synchronized(scope.m) {
                    // This compares by reference, so b() runs only when scope.a is the very object
                    // held in listener.e.
                    if (scope.a === listener.e) {
                        scope.b()
                    }
                }
            }

            8 -> {
                val strategy = target as io.sentry.android.replay.capture.i_2
                scope.c(strategy.i())
            }

            else -> {
                val strategy = target as io.sentry.android.replay.capture.r_2
                scope.c(strategy.i())
                val label = scope.c
                // A null label stays null and is still written through the property below.
                val trimmed: String? = if (label != null) bt.r_2.W('.', label, label) else null
                // The value is written through the delegated property stored at index 2 of q, via
                // strategy.l.
                val property = io.sentry.android.replay.capture.f_2.q[2]
                strategy.l.setValue(strategy, property, trimmed)
            }
        }
    }

    /**
     * This only builds the log text from the writer's file path; nothing is written to the file
     * here.
     */
    override fun build(): String {
        val writer = target as Mp4VideoWriter
        return "Writing MP4 header and finalizing video file: ${writer.file.absolutePath}"
    }

    /**
     * Kind 10 returns the serializer. Every other kind builds a breadcrumb-backed scope cache.
     */
    override fun c(): Any? {
        when (kind) {
            10 -> return (target as io.sentry.cache.b).a.serializer
            else -> {
                val cache = target as io.sentry.cache.f_2
                val options = cache.a
                val file = io.sentry.cache.a_2.b(options, ".scope-cache")
                val result: io.sentry.cache.tape.d_2
                // With no cache directory, an INFO message is logged and tape.b() is returned in
                // place of a file queue.
                if (file == null) {
                    options.logger.m(
                        io.sentry.k3_2.INFO,
                        "Cache dir is not set, cannot store in scope cache"
                    )
                    result = io.sentry.cache.tape.b()
                } else {
                    val breadcrumbsFile = File(file, "breadcrumbs.json")
                    // A corrupt file is deleted and the queue is opened once more.
                    val queue: io.sentry.cache.tape.g_2 = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        // If building the queue throws, the file handle is closed before the
                        // rethrow so it is not left open.
                        val randomAccessFile: RandomAccessFile = io.sentry.cache.tape.g_2.c(breadcrumbsFile)
                        try {
                            io.sentry.cache.tape.g_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
                        } catch (e: Throwable) {
                            randomAccessFile.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // The second attempt runs on a freshly deleted file. If it fails as well,
                        // tape.b() is returned and nothing is thrown.
                        try {
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val randomAccessFile: RandomAccessFile = io.sentry.cache.tape.g_2.c(breadcrumbsFile)
                            try {
                                io.sentry.cache.tape.g_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
                            } catch (e2: Throwable) {
                                randomAccessFile.close()
                                throw e2
                            }
                        } catch (e2: IOException) {
                            options.logger.e(
                                io.sentry.k3_2.ERROR, "Failed to create breadcrumbs queue", e2
                            )
                            return io.sentry.cache.tape.b()
                        }
                    }
                    // The queue's entry converter is this adapter's kind 11, over the same scope cache.
                    val uploader = CallbackAdapter(cache, 11)
                    // The file queue is paired with the kind 11 adapter built just above.
                    result = io.sentry.cache.tape.c_2(queue, uploader)
                }
                return result
            }
        }
    }

    /**
     * POSTs the gzip-compressed JSON encoding of request.c to the URL in request.b_3. Connect and
     * encode failures come back as results with status 500 or 400 rather than exceptions. A
     * redirect returns its Location URL, and a 200 returns a value parsed from the body.
     */
    @Throws(IOException::class)
    fun performRequest(request: kf.j_2): com.google.android.gms.internal.auth.h0_2 {
        val backend = target as pe.b
        val logTag = "TRuntime.".plus("CctTransportBackend")
        // Level 4 is Log.INFO, so the URL is only logged when INFO is enabled for this tag.
        val loggable = Log.isLoggable(logTag, 4)
        val url = request.b_3 as URL
        if (loggable) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // Connect waits at most 30 seconds; the read timeout comes from backend.g.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed, so a 301, 302 or 307 reaches the branch below and its
        // Location is handed back to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.d as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream first, which writes its trailer, and
            // then the connection stream, even when encoding throws.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoderHolder = backend.a
                    val payload = request.c as qe.i_2
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoderHolder.b_3 as gj.d_2
                    val encoder = gj.e_2(writer, config.a, config.b, config.c, config.d)
                    encoder.f(payload)
                    encoder.h()
                    // Flushing pushes the encoder's buffered text into the gzip stream before use
                    // closes it.
                    encoder.b.flush()
                }
            }
        } catch (e: ConnectException) {
            rg.zd_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return com.google.android.gms.internal.auth.h0_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            rg.zd_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return com.google.android.gms.internal.auth.h0_2(500, null, 0L)
        } catch (e: ej.b) {
            rg.zd_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.android.gms.internal.auth.h0_2(400, null, 0L)
        } catch (e: IOException) {
            rg.zd_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return com.google.android.gms.internal.auth.h0_2(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusLogTag = "TRuntime.".plus("CctTransportBackend")
        if (Log.isLoggable(statusLogTag, 4)) {
            Log.i(
                statusLogTag, String.format("Status Code: %d", responseCode)
            )
        }
        rg.zd_2.a(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        rg.zd_2.a(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        // Examples: 302 returns 302 with the Location URL; 404 returns 404 with null and 0; only
        // 200 reads and parses the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return com.google.android.gms.internal.auth.h0_2(responseCode, null, 0L)
            }
            val inputStream: InputStream = connection.inputStream
            inputStream.use {
                // The body is decompressed only when the response header says gzip; otherwise it
                // is read as is.
                val responseStream: InputStream = if ("gzip" == connection.getHeaderField(
                        "Content-Encoding"
                    )
                ) GZIPInputStream(inputStream) else inputStream
                responseStream.use {
                    // The third field is taken from field a of the body parsed by qe.m_2.a.
                    return com.google.android.gms.internal.auth.h0_2(
                        responseCode, null, qe.m_2.a(
                            BufferedReader(InputStreamReader(responseStream))
                        ).a
                    )
                }
            }
        } else {
            val headerField = connection.getHeaderField("Location")
            return com.google.android.gms.internal.auth.h0_2(responseCode, URL(headerField), 0L)
        }
    }

    /**
     * Any image this reader returns is logged and closed right away. An IllegalStateException is
     * ignored, so the call always returns normally.
     */
    override fun e(reader: m0.b1_2) {
        target as lb.d_2
        try {
            val closeable: java.lang.AutoCloseable? = reader.acquireLatestImage()
            if (closeable != null) {
                sg.r7_2.a()
                rg.je_2.i(
                    "CaptureNode",
                    "Discarding ImageProxy which was inadvertently acquired: $closeable"
                )
                closeable.close()
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * The producer is sized to the request before its surface is read. The surface is then handed
     * to the request with a new single-thread executor and a b8.i_2 result callback.
     */
    override fun f(request: g0.x1_2) {
        val callback = g0.o0_2(request, 23)
        val producer = target as SurfaceProducer
        producer.setCallback(callback)
        val size: Size = request.b
        producer.setSize(size.width, size.height)
        val surface: Surface = producer.surface
        request.a(
            surface, Executors.newSingleThreadExecutor(), b8.i_2(surface, 2)
        )
    }

    /**
     * The list is replaced, not edited: W builds a new list from the old one and the observer
     * under the q2.l_2.c lock, and the result is assigned back.
     */
    fun addToRegistry() {
        val observer = target as ss.d_2
        synchronized(q2.l_2.c) {
            q2.l_2.h = fs.m_2.W(q2.l_2.h as List<ss.d_2>, observer)
        }
    }

    /**
     * The completer is stored under the repository.a lock, and the returned string serves only as
     * a label.
     */
    override fun k(completer: v4.CallbackCompleter): Any {
        val repository = target as m0.h0_2
        synchronized(repository.a) {
            repository.e = completer
            return "CameraRepository-deinit"
        }
    }

    /**
     * Kinds 16 and 17 pass either success or the task's exception to the target. Any other kind
     * closes the target whatever the outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            16 -> {
                mq.c_2.c
                val successful = task.isSuccessful
                val callback = target as mq.l_2
                if (successful) callback.success() else callback.b(task.exception)
            }

            17 -> {
                mq.c_2.c
                val successful = task.isSuccessful
                val callback = target as mq.k_2
                if (successful) callback.a(task.result) else callback.b(task.exception)
            }

            else -> {
                (target as nk.d_2).close()
            }
        }
    }

    /**
     * A null localized message falls back to toString, so the target always receives a non-null
     * text.
     */
    override fun onFailure(e: Exception) {
        val message = e.localizedMessage ?: e.toString()
        (target as pp.n).invoke(message)
    }

    /**
     * Kind 22 goes to the consent target; any other kind goes to the payment sheet target.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            22 -> (target as com.stripe.android.financialconnections.features.consent.a_2).invoke(result)
            else -> (target as com.stripe.android.paymentsheet.verticalmode.d_2).invoke(result)
        }
    }

    /**
     * Padding is taken from the insets of type 519 and applied only when field d of the type 8
     * insets is 0 and state.a is false. The insets are returned unchanged, so they are not
     * consumed here.
     */
    override fun p(v: View, insets: q5.q1_2): q5.q1_2 {
        val state = target as androidx.appcompat.app.KeyEventResponseCallback
        val impl = insets.a
        val paddingInsets = impl.g(519)
        val conditionInsets = impl.g(8)
        if (conditionInsets.d == 0 && !state.a) {
            v.setPadding(paddingInsets.a, paddingInsets.b_3, paddingInsets.c, paddingInsets.d)
        }
        return insets
    }

    /**
     * A list with more than one element is read as an error reply of code, message and details,
     * reported through qd_2.d and logged. A non-list reply is reported as a channel error. A list
     * of zero or one elements does nothing.
     */
    override fun t(o: Any?) {
        val isList = o is List<*>
        val identifier = (target as rq.h_2).a
        if (isList) {
            val list = o as List<*>
            if (list.size > 1) {
                val code = list[0] as String
                val message = list[1] as String
                val details = list[2] as String?
                rg.qd_2.d(rq.a_2(code, message, details))
                Log.e(
                    "PigeonProxyApiRegistrar",
                    "Failed to remove Dart strong reference with identifier: $identifier"
                )
            }
        } else {
            rg.qd_2.d(
                rq.a_2(
                    "channel-error",
                    "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter" + "_android.PigeonInternalInstanceManager.removeStrongReference" + "'.",
                    ""
                )
            )
            Log.e(
                "PigeonProxyApiRegistrar",
                "Failed to remove Dart strong reference with identifier: $identifier"
            )
        }
    }
}
