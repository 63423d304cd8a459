/*
 * Adapts one wrapped object to several loader, fetcher, messaging and barcode interfaces, and uses
 * the integer kind to pick between roles. Each role method casts the untyped delegate to the type
 * it needs: asset manager, resources, content resolver, data loader adapter, class loader, barcode
 * encoder or web settings boundary. A method called on an adapter built around another kind of
 * delegate fails with ClassCastException at the call. Message calls pass through to the data
 * loader adapter unchanged. The window layout path builds a reflective proxy from the delegate
 * class loader.
 */
package app.bridge5

import adapters.DataLoaderAdapter
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import com.bumptech.glide.load.data.j_2
import consumers.WindowLayoutConsumer
import encoders.BarcodeEncoder
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicBoolean
import layout.WindowLayoutCallbackHandler
import layout.WindowLayoutRegistration
import loaders.AssetFetcherFactory
import loaders.DefaultModelLoader
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.ModelLoaderRegistryView
import loaders.ResourceModelLoader
import loaders.UriFetcherFactory
import matrix.BitMatrix
import messaging.DataCallback
import messaging.MessageHandler
import messaging.MessageTransport
import messaging.QueueOptions
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import providers.WindowLayoutProvider
import tasks.DataResult

/**
 * Multi-purpose adapter: [kind] selects the role and [delegate] holds the wrapped object
 * (asset manager, resources, barcode encoder, message loader, class loader, ...).
 */
class DelegatingAdapter :
  ModelLoaderFactory,
  AssetFetcherFactory,
  UriFetcherFactory,
  MessageTransport,
  BarcodeWriter {

  /**
   * Read only by createModelLoader, where 5 and 6 pick resource loaders and every other value
   * falls back to the default loader; the constructors set 0, 11 or 12.
   */
  @JvmField
  val kind: Int

  /**
   * Untyped on purpose, so a wrong type surfaces only when a role method casts it.
   */
  @JvmField
  var delegate: Any?

  constructor(_delegate: Any?, _kind: Int) {
    kind = _kind
    delegate = _delegate
  }

  /**
   * Wraps the context in a window layout provider under kind 0.
   */
  constructor(context: Context) : this(WindowLayoutProvider(context), 0)

  // Kind 12 wraps a barcode encoder; every other kind starts without a delegate.
  constructor(obj: Int) : this(
    if (obj == 12) {
      BarcodeEncoder(0)
    } else {
      null
    }, obj
  )

  /**
   * Keeps the flag in an AtomicBoolean under kind 11.
   */
  constructor(filteredOut: Boolean) : this(AtomicBoolean(filteredOut), 11)

  override fun createModelLoader(
    multiFactory: ModelLoaderRegistryView
  ): ModelLoader<*, *> {
    return when (kind) {
      // Passes this adapter alongside the asset manager delegate.
      5 -> ResourceModelLoader(0, delegate as AssetManager, this)
      6 -> {
        // Looked up from the registry on every loader creation and paired with the Resources
        // delegate.
        val loader = multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
        ResourceModelLoader(delegate as Resources, loader)
      }
      else -> DefaultModelLoader(this)
    }
  }

  override fun encode(
    contents: String,
    format: BarcodeFormat,
    hints: EnumMap<*, *>?
  ): BitMatrix {
    // Identity check on the enum; any other format throws. For example, "036000291452" becomes
    // "0036000291452", thirteen digits, and is encoded as EAN-13.
    if (format === BarcodeFormat.UPC_A) {
      // UPC-A is EAN-13 with a leading zero.
      val paddedContents = "0$contents"
      return (delegate as BarcodeEncoder).encode(paddedContents, BarcodeFormat.EAN_13, hints)
    } else {
      throw IllegalArgumentException("Can only encode UPC-A, but got $format")
    }
  }

  override fun load(
    channel: String,
    handler: MessageHandler?,
    queue: DataResult?
  ) {
    // Forwards all three arguments unchanged.
    val dataLoader = delegate as DataLoaderAdapter
    dataLoader.load(channel, handler, queue)
  }

  override fun write(
    channel: String,
    message: ByteBuffer?
  ) {
    val dataLoader = delegate as DataLoaderAdapter
    // This overload supplies a null callback.
    dataLoader.write(channel, message, null)
  }

  override fun write(
    channel: String,
    message: ByteBuffer?,
    callback: DataCallback?
  ) {
    val dataLoader = delegate as DataLoaderAdapter
    dataLoader.write(channel, message, callback)
  }

  override fun fetch(
    options: QueueOptions
  ): DataResult {
    val dataLoader = delegate as DataLoaderAdapter
    return dataLoader.fetch(options)
  }

  override fun createFetcher(
    assets: AssetManager,
    path: String
  ): com.bumptech.glide.load.data.e_2<*> {
    return j_2(path, 1, assets)
  }

  override fun load(
    channel: String,
    handler: MessageHandler?
  ) {
    val dataLoader = delegate as DataLoaderAdapter
    // This overload supplies a null queue, unlike the three-argument load.
    dataLoader.load(channel, handler, null)
  }

  /**
   * Registers [consumer] for window layout updates on [extension] through a dynamic proxy
   * implementing `java.util.function.Consumer`, loaded from the wrapped class loader.
   */
  fun addWindowLayoutListener(
    extension: Any,
    clazz: kotlin.jvm.internal.e_2,
    activity: Activity,
    consumer: WindowLayoutConsumer
  ): WindowLayoutRegistration {
    // The slots follow the parameter order of addWindowLayoutInfoListener(Activity, Consumer);
    // slot 1 is filled only once the proxy exists.
    val args = arrayOfNulls<Any>(2)
    args[0] = activity
    val handler = WindowLayoutCallbackHandler(clazz, consumer)
    val interfaces = arrayOf(consumerClass)
    // The proxy is built from the delegate class loader so that its Consumer type matches the one
    // the extension methods are looked up with. Calls on it reach WindowLayoutCallbackHandler.
    val proxy: Any = Proxy.newProxyInstance(delegate as ClassLoader, interfaces, handler)
    args[1] = proxy
    extension.javaClass
      .getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass)
      .invoke(extension, *args)
    // The remove method is resolved now and kept with the same proxy instance, so unregistering
    // later hands back exactly the object that was registered.
    val removeMethod: Method = extension.javaClass.getMethod(
      "removeWindowLayoutInfoListener",
      consumerClass
    )
    return WindowLayoutRegistration(removeMethod, extension, proxy)
  }

  fun setPaymentRequestEnabled(
    paymentRequestEnabled: Boolean
  ) {
    (delegate as WebSettingsBoundaryInterface)
      .setPaymentRequestEnabled(paymentRequestEnabled)
  }

  /**
   * Loaded again through the delegate on each access, which happens twice per
   * addWindowLayoutListener call.
   */
  val consumerClass: Class<*>
    get() {
      val cl = delegate as ClassLoader
      return cl.loadClass("java.util.function.Consumer")
    }

  override fun createFetcher(
    uri: Uri
  ): com.bumptech.glide.load.data.e_2<*> {
    // Pairs the ContentResolver delegate with the uri.
    return com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 0)
  }
}
