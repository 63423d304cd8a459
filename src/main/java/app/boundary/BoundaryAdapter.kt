/*
 * Adapts one object to several unrelated callback, loader and reader interfaces, and the
 * constructor used decides which of them work. Each method casts delegate to the one type it
 * needs, so calling a method meant for another role fails with ClassCastException. The ByteBuffer
 * constructor backs the big-endian reads and skip, and the id constructor backs build. The
 * two-argument constructor carries the delegate for the WebView factory, content resolver, service
 * call, task forwarding, disk-cache commit or failure cleanup.
 */
package app.boundary

import android.content.ContentResolver
import android.net.Uri
import android.os.Parcel
import androidx.compose.runtime.z0_2
import app.timeline.SavedState
import cache.SnapshotSession
import callback.ResultCallback
import client.BaseClient
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.e_2
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.recaptchabase.InitRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import coroutine.EventSink
import disk.DiskLruCache
import disk.DiskLruCacheEntry
import java.nio.ByteBuffer
import java.nio.ByteOrder
import lifecycle.ActivityLifecycleHelper
import listener.SuccessListener
import loader.DataFetcherFactory
import loader.DefaultModelLoader
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.ModelLoaderRegistry
import loader.PrefetchHandle
import loader.PrefetchModelLoader
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import reader.DataReader
import reader.EndOfDataException
import reflection.CloseableHelper
import remote.ResultStub
import remote.ServiceDescriptors
import remote.ServiceProvider
import remote.ServiceStub

class BoundaryAdapter : l_2, OnCompleteListener<Any?>, SuccessListener, ModelLoaderFactory, DataFetcherFactory, ResultCallback, DataReader {
    /**
     * Stays null for id 11; every method except build and onSuccess casts it, so a null or
     * mistyped delegate fails at its first use.
     */
    var delegate: Any? = null
    val id: Int

    constructor(delegate: Any?, id: Int) {
        this.id = id
        this.delegate = delegate
    }

    constructor(id: Int) {
        this.id = id
        // Any id other than 11 gets a PrefetchHandle(7), which only build reads, and only when id
        // is 7.
        when (id) {
            11 -> {
                delegate = null
            }
            else -> {
                delegate = PrefetchHandle(7)
            }
        }
    }

    constructor(delegate: ByteBuffer) {
        id = 13
        this.delegate = delegate
        val buffer: ByteBuffer = delegate
        // Sets the order on the buffer itself; readUInt8 and skip reach the same buffer through
        // delegate and move its shared position.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    override fun build(registry: ModelLoaderRegistry): ModelLoader {
        val guard = delegate
        when (id) {
            // Any other id, including 11 and 13, gets a DefaultModelLoader that wraps this
            // adapter.
            7 -> { return PrefetchModelLoader(guard as PrefetchHandle, 1) }
            else -> { return DefaultModelLoader(this) }
        }
    }

    // Big-endian: the first byte read is the high byte.
    @Throws(EndOfDataException::class)
    override fun readUInt16(): Int {
        val high = readUInt8().toInt() shl 8
        // With bytes 0x01 then 0x02, high is 256 and the result is 258.
        return readUInt8().toInt() or high
    }

    override fun getSupportedFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    @Throws(EndOfDataException::class)
    override fun readUInt8(): Short {
        val buffer = delegate as ByteBuffer
        // Checking first means an empty buffer throws EndOfDataException instead of the buffer's
        // own underflow exception.
        if (buffer.remaining() < 1) {
            throw EndOfDataException()
        }
        // Masking keeps the byte unsigned, so a stored -1 returns 255.
        return (buffer.get().toInt() and 0xFF).toShort()
    }

    fun commitAndGet(): SnapshotSession? {
        val editor = delegate as z0_2
        val diskCache = editor.d as DiskLruCache
        // The call to e(true) and the lookup both run under the cache's lock, so no other thread
        // holding that lock runs between them.
        val snapshot = synchronized(diskCache) {
            editor.e(true)
            diskCache.get((editor.b as DiskLruCacheEntry).key)
        }
        if (snapshot != null) {
            return SnapshotSession(snapshot, 1)
        }
        return null
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val boundary = CloseableHelper.proxy(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics,
        )
        return boundary as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val boundary = CloseableHelper.proxy(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter,
        )
        return boundary as WebkitToCompatConverterBoundaryInterface
    }

    override fun createFetcher(uri: Uri): e_2 {
        return a_2(delegate as ContentResolver, uri, 1)
    }

    override fun m(p0: Any?, p1: Any?) {
        val client: BaseClient = p0 as ServiceProvider
        val source = p1 as TaskCompletionSource<*>
        val request = delegate as InitRequest
        val callback = ResultStub(source, 1)
        val service = client.getService() as ServiceStub
        val parcel = Parcel.obtain()
        // The parcel holds the interface token, the callback binder, a 1, then the request's own
        // fields, and it is sent as transaction code 1.
        parcel.writeInterfaceToken("com.google.android.gms.recaptchabase.internal.IRecaptchaBaseService")
        // Reads a static field so the descriptors class is initialized.
        val descriptorsVersion = ServiceDescriptors.version
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        service.transact(parcel, 1)
    }

    /**
     * The completed task is passed on as a success whether it succeeded or failed, so the sink has
     * to inspect the task itself.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as EventSink<Any?>).resumeWith(Result.success(task))
    }

    override fun onSuccess(obj: Any?) {
        (obj as Void?)
    }

    override fun skip(byteCount: Long): Long {
        val remaining = (delegate as ByteBuffer)
        // remaining() is an Int, so the smaller value survives toInt: with 3 bytes left and
        // byteCount 10, the position moves by 3 and 3 is returned.
        val skipped = minOf(remaining.remaining().toLong(), byteCount).toInt()
        remaining.position(remaining.position() + skipped)
        return skipped.toLong()
    }

    // Releases the pending helpers of this entry and of every entry listed before it,
    // then removes this entry from its controller.
    override fun onFailure(throwable: Throwable?) {
        val savedState = delegate as SavedState
        synchronized(savedState.lock) {
            val helpers = savedState.pendingHelpers
            // The helpers are set to null under the lock, so a later pass over the same state
            // finds nothing left to clean up.
            if (helpers != null) {
                for (helper in helpers as List<ActivityLifecycleHelper>) {
                    helper.cleanup()
                }
                savedState.pendingHelpers = null
            }
        }
        savedState.registry.close()
        val timelineController = savedState.timeline
        // The identity check stops at this exact entry, so entries after it are left alone; if it
        // is absent, every entry is cleaned up.
        for (entry in timelineController.getAllEntries() as ArrayList<SavedState>) {
            if (entry === savedState) {
                break
            }
            synchronized(entry.lock) {
                val helpers = entry.pendingHelpers
                if (helpers != null) {
                    for (helper in helpers as List<ActivityLifecycleHelper>) {
                        helper.cleanup()
                    }
                    entry.pendingHelpers = null
                }
            }
            entry.registry.close()
        }
        // The removal from secondary is guarded by the screenTimelineStore lock rather than by the
        // entry's own lock.
        synchronized(timelineController.screenTimelineStore) {
            (timelineController.secondary as LinkedHashSet<SavedState>).remove(savedState)
        }
    }
}
