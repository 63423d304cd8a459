/*
 * Bundles several unrelated helpers into one class whose four untyped fields change meaning with
 * the constructor used: a cached preference string, a serial task queue over caller-supplied
 * executors, an Android key store holding an AES key, a work request builder, editors for two disk
 * caches, a one-shot JavaScript callback and an app lifecycle tracker. Each method casts the
 * fields to the types its own constructor stored, so calling it on an instance built another way
 * generally fails with a cast or null error. The fields are public, and sendJsCallback and
 * updateLifecycleState read values that no constructor here assigns, so callers must set those
 * fields first. The flag field holds one state bit per role, such as loaded, closed, running or
 * sent.
 */
package androidx.compose.runtime

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import androidx.work.Data
import androidx.work.OverwritingInputMerger
import applifecycle.LifecycleState
import app.bridge2.TaggedHolder
import config.TaskConfig
import disklrucache.DiskLruCache
import disklrucache.DiskLruCacheEntry
import dispatch.TaskDispatcher
import okio.Path as CacheEntry
import journal.DiskJournal
import journal.JournalEntry
import checks.Checks as Preconditions
import prefs.PreferenceHost
import app.layout.StringFormatter
import tasks.ExecutorTask
import app.lifecycle.ImageUtils
import android.webkit.WebView as JsCallbackHost
import work.BackoffPolicy
import work.Constraints
import work.ContentUriTriggers
import work.NetworkType
import work.OutOfQuotaPolicy
import work.WorkInfoState
import work.WorkRequest
import workmodel.WorkSpec
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import org.json.JSONObject

class z0_2 {
    var primary: Any? = null
    var secondary: Any? = null
    var holder: Any? = null
    var flag: Boolean = false

    /**
     * Preference role: holder is the host and primary the non-empty key, secondary caches the
     * loaded value and flag tells whether it has been read yet.
     */
    constructor(host: PreferenceHost, key: String) {
        Objects.requireNonNull(host)
        this.holder = (host as Any)
        Preconditions.requireNotEmpty(key)
        this.primary = (key as Any)
    }

    constructor()

    /**
     * Mode 4 sets up a lock, a pending-task queue and a reference for execute and runNext; mode 5
     * opens the key store; any other value gives two empty lists with flag true.
     */
    constructor(mode: Int) {
        when (mode) {
            4 -> {
                this.primary = (Any() as Any)
                this.secondary = (ArrayDeque<Any>() as Any)
                this.holder = (AtomicReference<Any>() as Any)
            }
            5 -> {
                // flag tells whether the Android key store could be loaded
                try {
                    // The holder is assigned before load, so it stays non-null even when load
                    // throws and flag ends up false.
                    var keyStore = KeyStore.getInstance("AndroidKeyStore")
                    this.holder = (keyStore as Any)
                    keyStore.load(null as KeyStore.LoadStoreParameter?)
                    this.flag = true
                } catch (e: NoSuchAlgorithmException) {
                    this.flag = false
                } catch (e: CertificateException) {
                    this.flag = false
                } catch (e: IOException) {
                    this.flag = false
                } catch (e: KeyStoreException) {
                    this.flag = false
                }
            }
            else -> {
                this.primary = (Any() as Any)
                this.secondary = (ArrayList<Any>() as Any)
                this.holder = (ArrayList<Any>() as Any)
                this.flag = true
            }
        }
    }

    /**
     * Builder role: a fresh UUID, a spec naming the class as worker, and the class name as the
     * first tag; flag true together with an idle constraint is rejected by buildRequest.
     */
    constructor(cls: Class<*>) {
        this.flag = false
        this.holder = (HashSet<String>() as Any)
        this.primary = (UUID.randomUUID() as Any)
        this.secondary = (WorkSpec((this.primary as UUID).toString(), cls.name) as Any)
        val className = cls.name
        (this.holder as HashSet<String?>).add(className)
        (this.secondary as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    constructor(cache: DiskLruCache, entry: DiskLruCacheEntry) {
        this.holder = (cache as Any)
        this.primary = (entry as Any)
        // One written-marker per value index, so getEntry only accepts index 0 or 1; flag marks
        // this editor as closed.
        this.secondary = (BooleanArray(2) as Any)
    }

    constructor(journal: DiskJournal, entry: JournalEntry) {
        this.holder = (journal as Any)
        this.primary = (entry as Any)
        // Written-markers exist only for entries that are not readable yet, one per journal value.
        this.secondary = if (entry.readable) null else (BooleanArray(journal.valueCount) as Any)
    }

    constructor(context: Context, str: String, config: TaskConfig, enabled: Boolean) {
        this.primary = (context as Any)
        this.secondary = (str as Any)
        this.holder = (config as Any)
        this.flag = enabled
    }

    fun getOrCreateSecretKey(): SecretKey {
        // With no holder, or no entry under the alias, a new AES key for GCM without padding is
        // generated inside the Android key store under that alias, so the next call finds and
        // returns the stored key instead.
        return if (this.holder != null && (this.holder as KeyStore).containsAlias("fldsjfodasjifudslfjdsaofshaufihadsf")) {
            (((this.holder as KeyStore).getEntry("fldsjfodasjifudslfjdsaofshaufihadsf", null as KeyStore.ProtectionParameter?) as KeyStore.SecretKeyEntry).secretKey)
        } else {
            var keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(KeyGenParameterSpec.Builder("fldsjfodasjifudslfjdsaofshaufihadsf", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build())
            keyGenerator.generateKey()
        }
    }

    // Delivers the result to the page once; quotes are stripped so they cannot end the JS string literal
    fun sendJsCallback(result: JSONObject) {
        // flag is set only once a live host is found, so a call made after the host was collected
        // does nothing and a later call can still deliver.
        if (!this.flag) {
            val hostRef = this.primary as WeakReference<*>?
            val jsCallbackHost = (if (hostRef == null) null else hostRef.get()) as JsCallbackHost?
            if (jsCallbackHost != null) {
                this.flag = true
                val callbackId = this.holder as String?
                val strReplace = if (TextUtils.isEmpty(callbackId)) "" else callbackId!!.replace("'", "")
                val json = result.toString()
                val strReplace2 = if (!TextUtils.isEmpty(json)) json.replace("'", "") else ""
                jsCallbackHost.loadUrl(StringFormatter.concat("javascript:window.AlipayJSBridge.callBackFromNativeFunc('", strReplace, "','", strReplace2, "');"))
                return
            }
        }
    }

    fun abort() {
        // Completes the journal edit with success false, so the edit is not kept.
        DiskJournal.completeEdit(this.holder as DiskJournal, this, false)
    }

    fun buildRequest(): WorkRequest {
        // Both checks run before anything is built, so a rejected call leaves the builder
        // unchanged.
        if (this.flag && (this.secondary as WorkSpec).constraints.requiresDeviceIdle) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val id = this.primary as UUID
        val workSpec = this.secondary as WorkSpec
        val tags = this.holder as HashSet<String>
        val workRequest = WorkRequest()
        workRequest.id = id
        workRequest.workSpec = workSpec
        workRequest.tags = tags
        val constraints = workSpec.constraints
        // For example an expedited spec that requires charging throws below, while one with only
        // network or storage constraints passes.
        val hasOtherConstraints = constraints.contentUriTriggers.triggers.size > 0 ||
            constraints.requiresBatteryNotLow ||
            constraints.requiresCharging ||
            constraints.requiresDeviceIdle
        if ((this.secondary as WorkSpec).expedited && hasOtherConstraints) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // The builder continues with a fresh id and a copy of the spec
        this.primary = (UUID.randomUUID() as Any)
        val source = this.secondary as WorkSpec
        // Defaults are set first and then each one is overwritten from the source spec.
        val copy = WorkSpec()
        copy.state = WorkInfoState.ENQUEUED
        copy.input = Data.EMPTY
        copy.output = copy.input
        copy.constraints = Constraints.NONE
        copy.backoffPolicy = BackoffPolicy.EXPONENTIAL
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        copy.id = source.id
        copy.workerClassName = source.workerClassName
        copy.state = source.state
        copy.inputMergerClassName = source.inputMergerClassName
        copy.input = Data(source.input)
        copy.output = Data(source.output)
        copy.initialDelay = source.initialDelay
        copy.intervalDuration = source.intervalDuration
        copy.flexDuration = source.flexDuration
        val sourceConstraints = source.constraints
        val constraintsCopy = Constraints(0)
        constraintsCopy.requiredNetworkType = NetworkType.NOT_REQUIRED
        constraintsCopy.triggerContentUpdateDelay = -1L
        constraintsCopy.triggerMaxContentDelay = -1L
        constraintsCopy.contentUriTriggers = ContentUriTriggers()
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        // The source's triggers object replaces the fresh one made above, so it is shared with the
        // returned request.
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers
        copy.constraints = constraintsCopy
        copy.runAttemptCount = source.runAttemptCount
        copy.backoffPolicy = source.backoffPolicy
        copy.backoffDelayDuration = source.backoffDelayDuration
        copy.periodStartTime = source.periodStartTime
        copy.minimumRetentionDuration = source.minimumRetentionDuration
        copy.scheduleRequestedAt = source.scheduleRequestedAt
        copy.expedited = source.expedited
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy
        this.secondary = (copy as Any)
        // Only the copy takes the new id; the returned request keeps the old one.
        copy.id = (this.primary as UUID).toString()
        return workRequest
    }

    /**
     * Under the cache's lock a second call throws; the edit is completed, with close as the
     * success value, only if this editor still owns the entry, and the editor is marked closed
     * either way.
     */
    fun commit(close: Boolean) {
        var cache = this.holder as DiskLruCache
        synchronized(cache) {
            if (this.flag) {
                throw IllegalStateException("editor is closed")
            }
            if ((this.primary as DiskLruCacheEntry).currentEditor == this) {
                DiskLruCache.completeEdit(cache, this, close)
            }
            this.flag = true
        }
    }

    fun getEntry(index: Int): CacheEntry {
        var cache = this.holder as DiskLruCache
        synchronized(cache) {
            if (this.flag) {
                throw IllegalStateException("editor is closed")
            }
            (this.secondary as BooleanArray)[index] = true
            val file = (this.primary as DiskLruCacheEntry).dirtyFiles.get(index) as CacheEntry
            val diskLruCachePolicy = cache.fileSystem
            // A missing dirty file is created empty by opening and closing a sink, so the caller
            // always gets an existing file.
            if (!diskLruCachePolicy.exists(file)) {
                ImageUtils.closeQuietly(diskLruCachePolicy.sink(file))
            }
            return file
        }
    }

    fun getWorkingFile(): File {
        var journal = this.holder as DiskJournal
        synchronized(journal) {
            val entry = this.primary as JournalEntry
            // Only the entry's current editor may write; a replaced or finished editor throws.
            if (entry.currentEditor != this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (this.secondary as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            // Creates the cache directory so that the caller can write the returned file.
            journal.directory.mkdirs()
            return file
        }
    }

    /**
     * primary holds the last raw state, secondary the last state reported and flag the last
     * background value.
     */
    fun updateLifecycleState(state: LifecycleState?, applicationInBackground: Boolean) {
        val previousState = this.primary as LifecycleState?
        if (previousState != state || applicationInBackground != this.flag) {
            // With both states null only the background value is recorded and nothing is sent.
            if (state == null && previousState == null) {
                this.flag = applicationInBackground
                return
            }
            val targetState = when (state!!.ordinal) {
                0 -> state
                // For example a state at ordinal 1 with applicationInBackground true maps to
                // RESUMED and sends AppLifecycleState.resumed.
                1 -> if (applicationInBackground) LifecycleState.RESUMED else LifecycleState.INACTIVE
                2 -> state
                3 -> state
                4 -> state
                else -> null
            }
            this.primary = (state as Any)
            this.flag = applicationInBackground
            // A message goes out only when the mapped state differs from the last one sent, so
            // repeated input sends nothing.
            if (targetState != (this.secondary as LifecycleState?)) {
                val format = "AppLifecycleState." + targetState!!.name.lowercase(Locale.ROOT)
                (this.holder as TaggedHolder).send(format, null)
                this.secondary = (targetState as Any)
                return
            }
        }
    }

    fun setInitialDelay(duration: Long, timeUnit: TimeUnit) {
        (this.secondary as WorkSpec).initialDelay = timeUnit.toMillis(duration)
        // Rejects any delay that would overflow when added to the current time, e.g.
        // Long.MAX_VALUE milliseconds; the value is stored before the check, so it remains in the
        // spec after a throw.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (this.secondary as WorkSpec).initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
    }

    fun execute(runnable: Runnable, executor: Executor) {
        // While a task is running, flag is true and new tasks wait in the queue in arrival order;
        // otherwise this task runs at once.
        synchronized(this.primary!!) {
            if (this.flag) {
                (this.secondary as ArrayDeque<ExecutorTask?>).add(ExecutorTask(runnable, executor))
                return
            }
            this.flag = true
            // Nothing more to do here, we'll schedule it below
        }
        // Scheduling happens outside the lock, so the executor is never called while the lock is
        // held.
        scheduleRunnable(runnable, executor)
    }

    fun loadValue(): String? {
        // The preference is read only on the first call; later calls return the cached value, even
        // when it was null.
        if (!this.flag) {
            this.flag = true
            this.secondary = (this.holder as PreferenceHost).getPreferences().getString(this.primary as String?, null as String?)
        }
        return this.secondary as String?
    }

    fun saveValue(str: String?) {
        // apply writes asynchronously; flag is not set here, so a first loadValue after this still
        // reads from the preferences.
        var strEdit = (this.holder as PreferenceHost).getPreferences().edit()
        strEdit.putString(this.primary as String?, str)
        strEdit.apply()
        this.secondary = str
    }

    fun runNext() {
        val nextTaskAndExecutor = synchronized(this.primary!!) {
            val deque = this.secondary as ArrayDeque<ExecutorTask>
            // An empty queue clears flag, which lets the next execute call run its task directly;
            // the return leaves runNext entirely.
            if (deque.isEmpty()) {
                this.flag = false
                return
            }
            // Takes the oldest waiting task.
            deque.remove()
        }
        scheduleRunnable(nextTaskAndExecutor.runnable, nextTaskAndExecutor.executor)
    }

    fun scheduleRunnable(runnable: Runnable, executor: Executor) {
        // Wraps the task so that the dispatcher receives this instance along with it.
        val taskDispatcher = TaskDispatcher(11, this, runnable)
        try {
            executor.execute(taskDispatcher)
        } catch (e: RejectedExecutionException) {
            // A rejected task is dropped and the next queued one is tried, so flag is not left
            // true with tasks stuck in the queue.
            runNext()
        }
    }
}
