/*
 * Lets one class stand in for many callback interfaces. It stores an untyped target and a kind
 * code, and each interface method casts target to the type it needs, branching on kind where one
 * method covers several behaviours. onComplete(File), matches, e, reply and then ignore kind and
 * use only target. Each event-store branch of loadValue runs inside a database transaction that is
 * marked successful only when its body finishes without throwing. The default branch of resolve
 * posts ActionRunnable kind 15, which later sets or fails the completer it was given.
 */
package app.bridge3

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.payments.internal.FlexibleBuilder
import app.session2.RowCallback
import app.support.CameraPresenceSource
import android.util.Log as LogHelper
import app.telemetry.IntentCompletion
import app.telemetry.PendingTask
import app.ui.ActionLambda
import app.bridge3.FlutterApiError as PigeonError
import buffers.ImageRingBuffer
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import eventstore.EventStore
import m0.a1_2 as ImageAvailableListener
import m0.b1_2 as ImageReaderHandle
import input.LogUtils
import com.google.gson.internal.UnsafeAllocator as InstanceAllocator
import common.InstanceFactory
import coroutines.AsyncResult as SessionManager
import coroutines.AsyncResult as WorkJob
import messaging.ReplyCallback as MethodCallHandler
import metrics.EventReason
import metrics.MetricsSnapshot
import processing.PendingSurface
import processing.SurfaceOutput
import reflect.ReflectionUtils
import storage.ValueLoader
import transport.TransportContexts
import uploading.ContextRescheduler
import uploading.UploadCoordinator
import v4.FutureResolver as FutureCallback
import v4.FutureCompleter
import viewmatch.ChannelListener
import zsl.ZslControlImpl
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

// Shared callback; the behaviour of several interface methods is selected by kind.
class TypedCallback(val target: Any, val kind: Int) : MethodCallHandler<Any?>, Continuation<Any, Any>, OnCompleteListener<Any>, ChannelListener, FutureCallback, FileDownloadTask.Callback, ValueLoader, ImageAvailableListener, InstanceFactory {
    /**
     * Ignores kind; target must be a List, and it is passed on together with the downloaded file.
     */
    override fun onComplete(file: File) {
        ModelManager.TaskHandler.a(this.target as List<*>, file)
    }

    /**
     * Kind 4 completes the intent. Kind 5 calls trySetResult(null), which does nothing if the task
     * is already complete. Every other kind cancels the future without interrupting a running
     * task.
     */
    override fun onComplete(task: Task<Any>) {
        when (this.kind) {
            4 -> IntentCompletion.complete(this.target as Intent)
            5 -> (this.target as PendingTask).completionSource.trySetResult(null)
            else -> (this.target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Returns true as soon as any class in the target array accepts the view. An empty array gives
     * false, and so does a null view, because isInstance(null) is false.
     */
    override fun matches(view: View?): Boolean {
        for (i in (this.target as Array<Class<*>>).indices) {
            if ((this.target as Array<Class<*>>)[i].isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * Kind 20 calls a no-argument constructor. Any other kind allocates the class through the
     * allocator without running a constructor. Both paths turn failures into RuntimeExceptions
     * that name the constructor or type.
     */
    override fun newInstance(): Any? {
        val source = this.target
        when (this.kind) {
            20 -> {
                val constructor = source as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.describe(
                            constructor
                        )
                                + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // Passes the target exception as the cause, so the stack trace shows the error
                    // thrown inside the constructor rather than the reflection wrapper.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.describe(
                            constructor
                        )
                                + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    ReflectionUtils.accessHelper
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }

            else -> {
                val type = source as Class<*>
                try {
                    return InstanceAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        LogUtils.concat(
                            "Unable to create instance of ",
                            type,
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."
                        ), e
                    )
                }
            }
        }
    }

    /**
     * Takes only the newest image and hands it to the ring buffer; a null image means none was
     * ready, and nothing happens. An IllegalStateException from acquiring is logged and swallowed,
     * so this listener never throws it.
     */
    override fun e(reader: ImageReaderHandle) {
        val control = this.target as ZslControlImpl
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                (control.ringBuffer as ImageRingBuffer).onImageAvailable(image)
                return
            }
        } catch (e: IllegalStateException) {
            LogHelper.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    override fun loadValue(): Any? {
        val source = this.target
        when (this.kind) {
            // Reads every row of log_event_dropped into a MetricsSnapshot. The builder and map
            // start empty and are filled by RowCallback while the cursor is read. The transaction
            // is marked successful only if readCursor returns, and it ends in finally either way.
            13 -> {
                val store = source as EventStore
                val defaultValue = MetricsSnapshot.defaultValue
                val builder = FlexibleBuilder(15, false)
                builder.head = null
                builder.items = ArrayList<Any>()
                builder.tail = null
                builder.name = ""
                val map = HashMap<Any, Any>()
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val result = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        RowCallback(store, map, builder, 11)
                    ) as MetricsSnapshot
                    database.setTransactionSuccessful()
                    return result
                } finally {
                    database.endTransaction()
                }
            }

            // Deletes events older than maxAgeMs, first counting them per transport so each count
            // can be recorded as MESSAGE_TOO_OLD. Example: now 10,000 and max age 3,000 give a
            // cutoff of 7,000; two older rows of one transport record 2 lost events, and the
            // delete returns 2.
            14 -> {
                val store = source as EventStore
                val cutoff = store.clock.now() - store.config.maxAgeMs
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // The same argument array is used by the count query and by the delete, so
                    // both see the same cutoff inside one transaction.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLostEvents(count, EventReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed in its own finally, so it is released even if
                        // recording a loss throws.
                        cursor.close()
                    }
                    val delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return delete
                } finally {
                    database.endTransaction()
                }
            }

            // Clears all dropped-event counts and stamps the metrics upload time inside one
            // transaction, so an exception before the commit leaves both unchanged.
            15 -> {
                val store = (source as UploadCoordinator).eventStore as EventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                // Gets the transport contexts from runInTransaction and schedules each one on the
                // rescheduler's scheduler with the fixed arguments 1 and false.
                val rescheduler = source as ContextRescheduler
                for (context in (rescheduler.store as EventStore).runInTransaction(FullBox(25)) as Iterable<TransportContexts>) {
                    rescheduler.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Each branch stores or wires up the completer and returns a label that describes the future.
     */
    override fun resolve(completer: FutureCompleter): String {
        when (this.kind) {
            // Kind 8 keeps the completer on the pending surface, and the label includes the
            // surface's hashCode so that futures can be told apart.
            8 -> {
                val surface = this.target as PendingSurface
                surface.completer = completer
                return "SettableFuture hashCode: " + surface.hashCode()
            }

            9 -> {
                (this.target as SurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            // When the job completes, its completion cause is passed to ActionLambda 24, together
            // with a completer wrapping the same future.
            10 -> {
                val job: WorkJob = this.target as SessionManager
                job.invokeOnCompletion { ActionLambda(24, futures.FutureCompleter(completer.future), job).invoke(it) }
                return "Deferred.asListenableFuture"
            }

            else -> {
                // Default branch: the camera list is fetched on the source's executor by
                // ActionRunnable kind 15, which sets or fails this completer.
                val presenceSource = this.target as CameraPresenceSource
                (presenceSource.executor as Executor).execute(
                    ActionRunnable(
                        15,
                        presenceSource,
                        completer
                    )
                )
                return "FetchData for CameraAvailability"
            }
        }
    }

    override fun reply(o: Any?) {
        val isList = o is List<*>
        val channel = (this.target as MessageWrapper).channel
        // A list of at least two entries is read as an error of code, message and details. Other
        // list replies complete the callback with success, and a non-list reply is a channel error.
        if (isList) {
            // Example: ["code", "msg", "details"] completes the channel with a PigeonError built
            // from those three strings, while an empty or one-element list calls channel(Unit).
            val list = o as List<*>
            if (list.size > 1) {
                val code: String = list[0] as String
                val message: String = list[1] as String
                val details: String? = list[2] as String?
                LogUtils.completeWithError(PigeonError(code, message, details), "X509Certificate", channel)
                return
            }
            channel(Unit)
            return
        }
        LogUtils.completeWithChannelError(
            "channel-error",
            "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance" + "'.",
            "",
            "X509Certificate",
            channel
        )
    }

    // Maps the registration response bundle to a token or an IOException.
    override fun then(task: Task<Any>): Any {
        // getResult with IOException rethrows a task failure of that type directly; other failures
        // surface wrapped.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Keys are checked in a fixed order: registration_id wins over unregistered, which wins
        // over error. An error of "RST" maps to INSTANCE_ID_RESET and any other error string is
        // thrown as is. A bundle with none of these keys is logged with a stack trace and treated
        // like a missing bundle.
        val registrationId = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}
