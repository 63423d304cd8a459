/*
 * Keeps an integer kind plus two untyped slots, primary and secondary, and reuses that trio for
 * many unrelated jobs. Each constructor fills the slots with a particular pair of objects, and
 * each method casts them back to the types it expects, so a method must be called on an instance
 * built by the matching constructor or its first cast throws ClassCastException. The kind field
 * only steers the first constructor's defaults and the onSuccess and onFailure callbacks, where
 * kind 14 handles camera session completion. The jobs include serializer caching, key digest
 * caching, keystore-backed AES key setup, preference queries, token handling, zip verification and
 * motion event lookup.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.Surface
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.y_2
import androidx.work.impl.WorkDatabase_Impl
import archives.ZipUtils
import authflow.AuthorizationError
import authflow.TokenResponse
import authflow.TokenResponseCallback
import bitmaps.BitmapRecycler
import callbacks.ResultCallback
import camera.CameraController
import camera.SessionHandle
import collections.CollectionSizes
import com.braintreepayments.api.i_2
import com.braintreepayments.api.m1_2
import com.solbetec.mobile.R
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.auth.a_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.paypal.authcore.authentication.TokenActivity
import crypto.PigeonError
import database.Database
import database.QueryStatement
import decoding.BufferedImageStream
import decoding.DecodeCallbacks
import digests.DigestHolder
import entities.PreferenceEntry
import factories.KindFactory
import flags.Flags
import gestures.TouchSample
import gmsclient.ArgChecks
import gmsclient.ServiceClient
import hashing.FileHashes
import helpers.ExceptionCapturingStream
import helpers.HexChars
import app.session2.TypedHolder
import hosts.StateOwner
import installclient.InstallApi
import installclient.InstallCallback
import installclient.InstallClient
import installclient.InstallService
import io.sentry.android.core.o
import keys.CacheKey
import localpay.LocalPayResources
import localpay.PayPackageInfo
import logging.BizLogger
import outcomes.Outcome
import parcels.ParcelWriter
import pooling.ObjectPool
import pools.PoolFactory
import producers.SerializerProducer
import results.ClassMapping
import results.Failures
import serialcache.CacheEntry
import serialcache.ClassValueCache
import serialcache.ParameterCache
import serialcache.SerializerCache
import serialcache.TypeKey
import startup.StaticSetup
import storage.KeyValueStore
import typeinfo.ClassRef
import typeinfo.TypeRef
import values.StateValue
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.security.KeyStore
import java.security.PublicKey
import java.util.PriorityQueue
import javax.crypto.Cipher

/**
 * Implements five callback interfaces so a single instance can be handed to whichever one the
 * constructor prepared it for.
 */
class TaggedHolder : TokenResponseCallback, l_2, SerializerCache, ResultCallback, DecodeCallbacks {
    /**
     * Set exactly once by every constructor; later read by onSuccess and onFailure to pick a
     * branch.
     */
    val kind: Int

    var primary: Any? = null

    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind

        // Kind 6 leaves both slots null for use through value and next; 11 prepares the slots
        // computeDigestHex reads (a pool of 10 from KindFactory in secondary); 12 prepares the map
        // and timestamp heap pollEventAt reads; every other kind gets two Flags objects.
        when (kind) {
            6 -> {}
            11 -> {
                primary = o(1000L)
                secondary = PoolFactory.threadSafe(10, KindFactory(29, 0.toByte()))
            }
            12 -> {
                primary = LongSparseArray<MotionEvent>()
                secondary = PriorityQueue<Long>()
            }
            else -> {
                primary = Flags(128)
                secondary = Flags(256)
            }
        }
    }

    /**
     * Note the crossed order: p1 lands in secondary and p2 in primary, unlike the four-argument
     * constructor.
     */
    constructor(kind: Int, p1: Any?, p2: Any?) {
        this.kind = kind
        this.secondary = p1
        this.primary = p2
    }

    // BaseSecureKeyWrapper
    constructor(sharedPreferences: SharedPreferences, context: Context) {
        // Runs three steps in order: make sure an RSA key pair exists under the keystore alias,
        // make sure an RSA-wrapped AES key is stored in the preferences, then decrypt that AES key
        // into secondary; the wrapping step needs the key pair from the first step.
        this.kind = 7

        val secureKeyWrapper = PigeonError(0)
        this.primary = secureKeyWrapper
        var generatedPublicKey: PublicKey? = null
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // A keystore must be loaded before lookups; null means no password or stream, which is
            // how the Android keystore is opened.
            keyStore.load(null)
            val publicKeyObj = keyStore.getCertificate("CryptoKeyAlias")

            if (null != publicKeyObj) {
                generatedPublicKey = publicKeyObj.publicKey
            }
        } catch (e: Exception) {
            android.util.Log.d("BaseSecureKeyWrapper", "Exception in retrieving Public key", e)
        }
        // Reached both when no certificate exists and when the lookup threw, so a lookup failure
        // also triggers generation.
        if (generatedPublicKey == null) {
            val currentTime = java.util.Calendar.getInstance()
            val startDate = currentTime.time
            currentTime.add(
                java.util.Calendar.YEAR,
                1,
            ) // put expiry date one year ahead of start date
            val endDate = currentTime.time
            java.util.Locale.getDefault()
            try {
                val kpg = java.security.KeyPairGenerator.getInstance(
                    android.security.keystore.KeyProperties.KEY_ALGORITHM_RSA,
                    "AndroidKeyStore",
                )
                // The certificate is valid from now for one year, with serial 1 and a subject
                // built from the alias; the generated pair is kept by the keystore under that
                // alias, and the returned kp is only logged.
                val spec =
                    android.security.KeyPairGeneratorSpec.Builder(context)
                        .setAlias("CryptoKeyAlias")
                        .setStartDate(startDate)
                        .setEndDate(endDate)
                        .setSerialNumber(java.math.BigInteger.valueOf(1))
                        .setSubject(
                            javax.security.auth.x500.X500Principal(
                                "CN=" +
                                    "CryptoKeyAlias",
                            ),
                        )
                        .build()
                kpg.initialize(spec)
                val kp = kpg.generateKeyPair()
                android.util.Log.d(
                    "BaseSecureKeyWrapper",
                    "publicKey: " +
                        kp.public.toString(),
                )
            } catch (e: Exception) {
                android.util.Log.e("BaseSecureKeyWrapper", "Exception in generatePublicKey", e)
            }
        }
        var decryptedKey: ByteArray? = null
        try {
            // The AES key is created once; later constructions skip straight to decrypting the
            // stored value.
            if (null == sharedPreferences.getString("aes_secret_key", null)) {
                val key =
                    try {
                        val keyGen =
                            javax.crypto.KeyGenerator.getInstance("AES")
                        keyGen.init(java.security.SecureRandom())
                        keyGen.generateKey()
                    } catch (nsae: java.security.NoSuchAlgorithmException) {
                        android.util.Log.d(
                            "BaseSecureKeyWrapper",
                            "Exception in generateAESSecretKey",
                            nsae,
                        )
                        throw RuntimeException(nsae)
                    }
                // The raw AES key bytes are Base64 text before wrapping, so decryptSecretKey has
                // to Base64-decode twice: once for the ciphertext and once for the key.
                val encryptedKey =
                    android.util.Base64.encodeToString(key.encoded, android.util.Base64.DEFAULT)
                val encryptedAESKey = secureKeyWrapper.encrypt(encryptedKey)
                if (android.text.TextUtils.isEmpty(encryptedAESKey)) {
                    throw RuntimeException("encryptedAESKey is of length zero")
                }
                val editor = sharedPreferences.edit()
                editor.putString("aes_secret_key", encryptedAESKey)
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the decrypt on the next line can already read the new value.
                editor.apply()
            }
            // Any failure in this block, including the two RuntimeExceptions above, is only
            // printed, and secondary stays null.
            decryptedKey = decryptSecretKey(secureKeyWrapper, sharedPreferences)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        secondary = decryptedKey
    }

    /**
     * Stores p1 in primary and p2 in secondary, in the order given; the Boolean is accepted but
     * not read.
     */
    constructor(p1: Any?, flag: Boolean, p2: Any?, kind: Int) {
        this.kind = kind
        this.primary = p1
        this.secondary = p2
    }

    /**
     * Keeps the resources together with the package name that owns a known string resource, the
     * pair getStringResourceByName needs to look strings up by name.
     */
    constructor(context: Context) {
        this.kind = 1
        ArgChecks.checkNotNull(context)

        val resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(pool: ObjectPool) {
        this.kind = 9
        secondary = m1_2()
        primary = pool
        // Called after both slots are filled.
        StaticSetup.ensureReady()
    }

    constructor(db: WorkDatabase_Impl) {
        this.kind = 4
        primary = db
        // The i_2 built here over the same database is what insertEntity calls inside its
        // transaction.
        secondary = i_2(db, 2)
    }

    constructor(owner: StateOwner, value: StateValue) {
        this.kind = 5
        primary = owner
        // getCurrentValue later reads this wrapped value back from secondary.
        secondary = y_2.x(value)
    }

    constructor(producer: SerializerProducer) {
        this.kind = 13
        primary = producer
        // invokeCached uses this per-class cache and calls the producer on misses.
        secondary = ClassValueCache()
    }

    /**
     * Returns the cached serializer outcome for the class and type arguments, producing and
     * storing it on first use.
     */
    override fun invokeCached(kClass: ClassRef, types: ArrayList<*>): Any? {
        // Each class maps to one CacheEntry whose soft reference holds the per-class
        // ParameterCache; the recheck under the entry's lock makes concurrent callers share one
        // cache, and a cache cleared by the garbage collector is simply rebuilt.
        val entry = (secondary as ClassValueCache).get(ClassMapping.javaClassOf(kClass)) as CacheEntry
        var cached: Any? = entry.reference.get()
        if (cached == null) {
            synchronized(entry) {
                cached = entry.reference.get()
                if (cached == null) {
                    cached = ParameterCache()
                    entry.reference = SoftReference(cached)
                }
            }
        }
        val cache = cached as ParameterCache
        // The key is the list of TypeKey wrappers in argument order, so, for example, a key built
        // from (String, Int) and one built from (Int, String) are different entries.
        val keys = ArrayList<Any?>(CollectionSizes.sizeOrDefault(types, 10))
        for (type in types) {
            keys.add(TypeKey(type as TypeRef))
        }
        val entries = cache.entries
        var result: Any? = entries.get(keys)
        // A throwing producer is turned into a failure value and cached like a success, so later
        // calls return the same failure for as long as the soft-referenced cache lives.
        if (result == null) {
            val produced: Any? =
                try {
                    (primary as SerializerProducer).invoke(kClass, types)
                } catch (e: Throwable) {
                    Failures.createFailure(e)
                }
            val outcome = Outcome(produced)
            // If another thread stored an outcome first, putIfAbsent returns that one and it wins
            // over the one just produced.
            result = entries.putIfAbsent(keys, outcome)
            if (result == null) {
                result = outcome
            }
        }
        return (result as Outcome).value
    }

    /**
     * Lets the buffered stream keep its whole buffer marked.
     */
    override fun rewind() {
        val stream = primary as BufferedImageStream
        synchronized(stream) {
            // Done under the stream's own lock so the limit change does not race other
            // synchronized stream operations.
            stream.markLimit = stream.buffer.size
        }
    }

    override fun handleTokenResponse(p0: TokenResponse?, p1: AuthorizationError?) {
        // Tokens are persisted to a named preferences store wrapped in SharedKeyValueStore; the
        // listener is told the result before anything is stored or the activity finishes.
        val tokenActivity: TokenActivity = primary as TokenActivity
        val store: KeyValueStore = SharedKeyValueStore(tokenActivity, "com.paypal.android.authcore.refreshToken")
        ((secondary as TypedHolder).listener as TokenResultListener).onResult(p0, p1)

        // On success the refresh token, and the visitor id when present, are stored and the
        // activity finishes with true; on a null response it finishes with false and logs the
        // error description from p1.
        if (null != p0) {
            store.put("refreshToken", p0.refreshToken)
            val visitorId: String? = p0.visitorId

            if (null != visitorId) {
                store.put("riskVisitorId", visitorId)
            }
            TypedHolder.finish(tokenActivity, true)
        } else {
            TypedHolder.finish(tokenActivity, false)
            Log.d(
                "TokenService",
                "Token response is null. Authorization exception " + p1!!.errorDescription,
            )
        }
    }

    /**
     * When the stream has captured no exception this does nothing; otherwise that exception is
     * thrown from here.
     */
    @Throws(IOException::class)
    override fun deliverBitmap(p0: Bitmap?, p1: BitmapRecycler) {
        (secondary as ExceptionCapturingStream).exception?.let { exception ->
            // Hand the bitmap back to the pool before rethrowing the captured error.
            p0?.let(p1::put)
            throw exception
        }
    }

    /**
     * Unpacks the downloaded zip into the target directory when its SHA-256 matches the expected value.
     */
    fun unzipAndVerify() {
        var localUrl: String? = null
        val c = secondary as LocalPayResources
        // The expected hash is read from primary's sha256 field; with no package info there is
        // nothing to check, so the busy flag is released at once.
        val md5Value = primary as PayPackageInfo?

        if (null != md5Value) {
            localUrl = md5Value.sha256
        } else {
            c.busy = false
            return
        }
        try {
            val zipFileDir: File = File(c.workDir)
            val fileList: Array<File> = zipFileDir.listFiles()
            var zipFile: File? = null
            // The loop keeps overwriting zipFile, so when several .zip files exist the last one in
            // listing order is checked.
            for (i in fileList.indices) {
                val fileName = fileList.get(i).name
                if (fileName.endsWith(".zip")) {
                    zipFile = fileList.get(i)
                }
            }
            val sha256Hash = FileHashes.sha256(zipFile)
            // Only install the package when its hash matches the expected one.
            if (TextUtils.equals(sha256Hash, localUrl)) {
                ZipUtils.unzip(zipFile!!.absolutePath, c.workDir)
                val targetDir = File(c.targetDir)
                val unzippedDir = File(c.workDir)
                // An existing target directory is passed to d4_2.a before the unpacked work
                // directory is renamed onto the target path.
                if (targetDir.exists()) {
                    d4_2.a(c.targetDir)
                }
                unzippedDir.renameTo(targetDir)
            }
        } catch (t: Throwable) {
            // Any Throwable from listing, hashing, unzipping or renaming is reported and logged,
            // and the busy flag below is still cleared.
            e5_2.c(t)
            BizLogger.logException(c.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", t)
        }
        // Release the busy flag.
        c.busy = false
    }

    /**
     * Returns null both when no row matches the key and when its long_value column is NULL; the
     * cursor and the pooled statement are released in finally on every path.
     */
    fun getLongPreference(p0: String): Long? {
        val query: QueryStatement = QueryStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, p0)
        val db: Database = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        val cursor: Cursor = db.query(query)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun getCurrentValue(): StateValue {
        return (secondary as i3_2<*>).value as StateValue
    }

    /**
     * Returns the hex SHA digest of the key, using and filling the in-memory cache.
     */
    fun computeDigestHex(key: CacheKey): String? {
        // Checks the cache under its lock first; on a miss it borrows a digest holder from the
        // pool, feeds the key into it, hex-encodes the hash and returns the holder in finally.
        val cache = primary as o
        var digest: String? = synchronized(cache) { cache.a(key) as String? }
        if (digest == null) {
            val digester = (secondary as ObjectPool).acquire() as DigestHolder
            try {
                key.updateDigest(digester.messageDigest)
                val bytes = digester.messageDigest.digest()
                val chars = HexChars.digestChars
                digest = synchronized(chars) {
                    for (index in bytes.indices) {
                        val b: Byte = bytes[index]
                        val i = index * 2
                        // Each byte becomes two hex digits; for byte -89 (0xA7), masking gives
                        // 167, the upper nibble 167 ushr 4 is 10 and the lower nibble is 7, so
                        // hexDigits[10] and hexDigits[7] are written at positions 2*index and
                        // 2*index+1.
                        chars[i] = HexChars.hexDigits[(b.toInt() and 0xff) ushr 4]
                        chars[i + 1] = HexChars.hexDigits[b.toInt() and 0xf]
                    }
                    // The shared char buffer is turned into the whole String, so its length has to
                    // be exactly twice the digest length; the lock keeps concurrent callers from
                    // overwriting each other's digits.
                    String(chars)
                }
            } finally {
                (secondary as ObjectPool).release(digester)
            }
        }

        synchronized(cache) {
            // Runs on both hits and misses, passing the key and digest to cache.f before
            // returning.
            cache.f(key, digest)
            return digest
        }
    }

    fun getStringResourceByName(aString: String): String? {
        val packageName: String = secondary as String
        val res: Resources = primary as Resources
        val resId: Int = res.getIdentifier(aString, "string", packageName)
        // getIdentifier returns 0 when no string with that name exists in the package, which is
        // mapped to null.
        return if (resId == 0) {
            null
        } else res.getString(resId)
    }

    fun insertEntity(p0: PreferenceEntry) {
        val db: Database = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (secondary as i_2).e(p0)
            // Only reached when the write did not throw; endTransaction then commits, otherwise it
            // rolls everything back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // Intentionally does nothing.
    private fun ignoreError(throwable: Throwable) {
    }

    override fun onFailure(t: Throwable) {
        // Kind 14 ignores failures; every other kind treats a failure as impossible and rethrows
        // it wrapped.
        when (kind) {
            14 -> {}
            else -> throw IllegalStateException(
                "Future should never fail. Did it get completed by GC?",
                t,
            )
        }
    }

    override fun m(p0: Any?, p1: Any?) {
        val taskCompletionSource = p1 as TaskCompletionSource<*>
        val client: ServiceClient = p0 as InstallClient
        // Builds a request parcel in a fixed order (interface token, callback binder, feature
        // request parcelable, then a null binder) and passes it to service.b with 2; the callback
        // completes taskCompletionSource.
        val callback = InstallCallback(primary as InstallApi, taskCompletionSource, 1)

        val service: a_2 = client.getServiceInterface() as InstallService
        val c = secondary as ApiFeatureRequest
        val obtain = Parcel.obtain()
        obtain.writeInterfaceToken(service.c)
        ParcelWriter.writeBinder(obtain, callback)
        ParcelWriter.writeParcelable(obtain, c)
        obtain.writeStrongBinder(null)
        service.b(obtain, 2)
    }

    /**
     * Drops motion events recorded before the sample's time and returns the one recorded at that time, if any.
     */
    fun pollEventAt(eventTime: TouchSample): MotionEvent? {
        // The heap holds recorded timestamps in ascending order, and the sparse array maps each
        // one to its event; for example with timestamps 5, 8 and 10 and a sample at 8, the event
        // at 5 is discarded, 8 is polled and its event returned, and 10 remains.
        val queue: PriorityQueue<Long> = secondary as PriorityQueue<Long>
        val map: LongSparseArray<MotionEvent> = primary as LongSparseArray<MotionEvent>
        val time: Long = eventTime.timestamp

        // Remove old history as necessary
        while (!queue.isEmpty() && queue.peek() < time) {
            map.remove(queue.poll())
        }
        // The matching timestamp leaves the heap here; its event leaves the map below, so a time
        // with no recorded event returns null.
        if (!queue.isEmpty() && queue.peek() == time) {
            queue.poll()
        }

        // Retrieve the motion event recorded at the time.
        val event: MotionEvent? = map.get(time)
        map.remove(time)
        return event
    }

    override fun onSuccess(result: Any?) {
        // Kind 14 drops this session from the pending set; other kinds release the surface first
        // and then its texture.
        when (kind) {
            14 -> {
                val camera = secondary as CameraController
                camera.pendingSessions.remove(primary as SessionHandle)
                val ordinal = camera.state.ordinal
                // Ordinals 1 and 5 go straight to the close check; 6, or 7 with a nonzero error
                // code, log a reopen before the check; every other state returns without closing.
                if (ordinal != 1 && ordinal != 5) {
                    if (ordinal != 6 && (ordinal != 7 || camera.errorCode == 0)) {
                        return
                    }
                    camera.log("Camera reopen required. Checking if the current camera can be closed safely.", null)
                }
                // Close the device once no session is left waiting on it.
                if (camera.pendingSessions.isEmpty()) {
                    if (camera.device != null) {
                        camera.log("closing camera", null)
                        camera.device.close()
                        camera.device = null
                    }
                }
            }
            else -> {
                (primary as Surface).release()
                (secondary as SurfaceTexture).release()
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field so one instance can be shared globally.
         */
        @JvmField
        var sharedInstance: TaggedHolder? = null

        /**
         * Decrypts the stored AES key with the keystore's RSA private key and returns its raw bytes.
         */
        @JvmStatic
        fun decryptSecretKey(
            encryptedRSA: PigeonError,
            sharedPreferences: SharedPreferences,
        ): ByteArray {
            var decryptedAESKey: String? = null
            // Decrypts the stored text with the keystore private key using RSA/ECB/PKCS1Padding,
            // then Base64-decodes the result to get the raw key bytes.
            val encryptedAESKey = sharedPreferences.getString("aes_secret_key", null)
            try {
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, PigeonError.privateKey())
                val bytes = cipher.doFinal(Base64.decode(encryptedAESKey, Base64.DEFAULT))
                if (bytes != null) {
                    decryptedAESKey = String(bytes)
                }
            } catch (e: Exception) {
                // Decryption errors, including a missing stored value, are only logged here; they
                // surface as the RuntimeException below because the result stays empty.
                Log.e("CryptoSecureKeyWrapperImpl", "Exception in decrypting String: " + e.localizedMessage)
            }
            if (TextUtils.isEmpty(decryptedAESKey)) {
                throw RuntimeException("decryptedAESKey is of length zero.")
            }
            return Base64.decode(decryptedAESKey, Base64.DEFAULT)
        }
    }

    /** Kind 6 is a link of a description's values (app.support2.AnrCallback): value is primary, next is secondary. */
    var value: Any?
        get() = primary
        set(value) {
            primary = value
        }

    var next: Any?
        get() = secondary
        set(value) {
            secondary = value
        }
}
