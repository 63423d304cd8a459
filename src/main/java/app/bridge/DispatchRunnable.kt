/*
 * Wraps a target object and an integer selector so that one Runnable class can carry many
 * unrelated deferred actions. run() switches on the selector, casts the target to the type that
 * branch expects and performs that action. Each instance runs exactly one branch, fixed at
 * construction, and keeps no state beyond its two fields. A target whose type does not match its
 * selector fails with ClassCastException only when run() executes, not when the task is built.
 */
package app.bridge

import android.os.Trace
import android.widget.EditText

import com.google.android.material.internal.m_2
import com.google.android.material.timepicker.e_2

import java.util.HashSet

import kotlin.jvm.internal.z_2

import fonts.FontRequestLoader

import app.support2.FontFileReader
import app.support2.MetadataReader

import emojimetadata.EmojiMetadata

import fontprovider.FontResult

import typefaces.TypefaceBuilder

import v4.FutureCallback

import app.session.CopyMode as SessionTracker

import processing.Processor

import flutterhost.Holder
import loader.EngineLoader as Engine

import app.bridge.LifecycleCameraRegistry as SessionState
import app.bridge.FontKey as SessionKey
import app.bridge.FontEntry as SessionEntry

/**
 * Runs one of several posted tasks on [target]; [kind] selects which one.
 */
class DispatchRunnable : Runnable {
    /**
     * Receiver of the chosen action; its runtime type must match what the branch for kind casts it
     * to.
     */
    val target: Any
    /**
     * Values 0 through 28 pick a named branch; any other value, negative ones included, goes to
     * the final else branch.
     */
    val kind: Int

    public constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val anrCallback = target as AnrCallback
                // Pending ANR state on the callback is flushed before any camera is unregistered.
                anrCallback.flushAnr()
                val sessionState = anrCallback.session as SessionState
                // A null key set means every registered camera; a non-null set limits the sweep to
                // those keys.
                var objectSet: Set<*>? = anrCallback.keys as HashSet<*>?
                synchronized(sessionState.lock) {
                    // The fallback to all keys is resolved inside the lock, together with the
                    // lookups and removals below.
                    if (objectSet == null) objectSet = sessionState.lifecycleCameras.keys
                    objectSet?.forEach { key ->
                        val sessionKey = key as SessionKey
                        // Keys no longer in the map are skipped: with keys {A, B} and only A
                        // registered, only A's entry is unregistered.
                        if (sessionState.lifecycleCameras.containsKey(sessionKey)) {
                            sessionState.unregisterCamera(sessionState.lifecycleCameras.get(sessionKey) as SessionEntry)
                        }
                    }
                }
            }
            1 -> {
                // Reaches the engine's FlutterJNI through the holder and asks it to prefetch the
                // default font manager; target must be a Holder whose engine is an EngineLoader.
                val holder = target as Holder
                (((holder.engine as Engine).jni as io.flutter.embedding.engine.FlutterJNI).prefetchDefaultFontManager())
            }
            2 -> {
                // Loads the emoji font and reports the metadata or the failure to the callback.
                val fontRequestLoader = target as FontRequestLoader
                synchronized(fontRequestLoader.lock) {
                    // With no callback registered, nobody would receive the result, so the branch
                    // returns before fetching, and cleanup is not called on this path.
                    if (fontRequestLoader.callback == null) return
                }
                try {
                    val fetchFonts = fontRequestLoader.fetchFonts()
                    if (fetchFonts.resultCode == 2) {
                        synchronized(fontRequestLoader.lock) {}
                    }
                    // Any non-zero code becomes an exception so it reaches the catch below and is
                    // reported through onFailure.
                    if (fetchFonts.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${fetchFonts.resultCode})")
                    }
                    val create: EmojiMetadata
                    try {
                        // Each beginSection is paired with an endSection in a finally, so the
                        // trace nesting stays balanced even when building or parsing throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = fontRequestLoader.context
                        val buildTypeface = TypefaceBuilder.createFromFonts(context, arrayOf<FontResult>(fetchFonts), 0)
                        val b = FontFileReader.mapFontFile(fontRequestLoader.context, fetchFonts.uri)
                        // Both the typeface and the mapped font file are required; if either is
                        // null, the same failure path is taken.
                        if (b == null || buildTypeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The metadata object combines the built typeface with the data parsed
                            // from the mapped font buffer.
                            create = EmojiMetadata(buildTypeface, MetadataReader.read(b))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(fontRequestLoader.lock) {
                        // The callback is read again under the lock instead of reusing the first
                        // check, so a callback cleared or replaced in the meantime is the one that
                        // decides delivery.
                        val loadedListener = fontRequestLoader.callback
                        loadedListener?.onTypefaceLoaded(create)
                    }
                    // Cleanup follows delivery on success and follows onFailure in the catch, so
                    // both outcomes end with cleanup().
                    fontRequestLoader.cleanup();
                } catch (e: Throwable) {
                    synchronized(fontRequestLoader.lock) {
                        val loadedListener = fontRequestLoader.callback
                        loadedListener?.onFailure(e)
                    }
                    fontRequestLoader.cleanup()
                }
            }
            3 -> {
                // Branches 3 to 15 and 18 to 28 only cast target and hand it to a static helper of
                // the matching class; the helper decides what happens, and a wrong target type
                // throws here.
                com.facebook.appevents.AppEventQueue.c(target as com.facebook.appevents.FlushReason)
            }
            4 -> {
                com.facebook.appevents.UserDataStore.b(target as android.os.Bundle)
            }
            5 -> {
                com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests.a(target as com.facebook.GraphRequest)
            }
            6 -> {
                com.facebook.appevents.codeless.CodelessMatcher.a(target as com.facebook.appevents.codeless.CodelessMatcher)
            }
            7 -> {
                com.facebook.bolts.CancellationTokenSource.c(target as com.facebook.bolts.CancellationTokenSource)
            }
            8 -> {
                com.facebook.bolts.Task.Companion.g(target as com.facebook.bolts.TaskCompletionSource<*>)
            }
            9 -> {
                com.facebook.internal.FacebookWebFallbackDialog.d(target as com.facebook.internal.FacebookWebFallbackDialog)
            }
            10 -> {
                com.facebook.internal.FetchedAppGateKeepersManager.a(target as com.facebook.internal.FetchedAppGateKeepersManager.Callback)
            }
            11 -> {
                com.facebook.internal.FetchedAppSettingsManager.c(target as com.facebook.internal.FetchedAppSettingsManager.FetchedAppSettingsCallback)
            }
            12 -> {
                com.facebook.internal.FileLruCache.b(target as Array<java.io.File>)
            }
            13 -> {
                com.facebook.internal.FileLruCache.a(target as com.facebook.internal.FileLruCache)
            }
            14 -> {
                com.facebook.login.DeviceAuthDialog.r(target as com.facebook.login.DeviceAuthDialog)
            }
            15 -> {
                com.facebook.login.widget.ToolTipPopup.b(target as com.facebook.login.widget.ToolTipPopup)
            }
            16 -> {
                val editText = target as EditText
                // Focus is requested at once, while the m_2 task is posted to the view's message
                // queue and so runs on a later pass of the view's thread.
                editText.requestFocus()
                editText.post(m_2(editText, 0))
            }
            // Only casts the target and calls i() on it.
            17 -> {
                (target as e_2).i()
            }
            18 -> {
                com.paypal.pyplcheckout.data.api.callbacks.CryptoCurrencyQuoteCallback.c(target as java.lang.Exception)
            }
            19 -> {
                com.paypal.pyplcheckout.data.api.calls.CompleteStrongCustomerAuthenticationCallback.b(target as com.paypal.pyplcheckout.data.api.calls.CompleteStrongCustomerAuthenticationCallback)
            }
            20 -> {
                com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView.a(target as com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView)
            }
            21 -> {
                com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalTopBannerView.b(target as com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalTopBannerView)
            }
            22 -> {
                com.paypal.pyplcheckout.ui.feature.home.customviews.alertview.PayPalAlertToastView.a(target as com.paypal.pyplcheckout.ui.feature.home.customviews.alertview.PayPalAlertToastView)
            }
            23 -> {
                com.lorbelor.CardFieldView.c(target as com.lorbelor.CardFieldView)
            }
            24 -> {
                com.lorbelor.CardFormView.a(target as com.lorbelor.CardFormView)
            }
            25 -> {
                com.lorbelor.CustomerSheetFragment.q(target as z_2)
            }
            26 -> {
                com.lorbelor.GooglePayButtonView.a(target as com.lorbelor.GooglePayButtonView)
            }
            27 -> {
                com.tiktok.appevents.TTAppEventLogger.i(target as com.tiktok.TikTokBusinessSdk.FetchDeferredDeeplinkCompletion)
            }
            28 -> {
                Processor.process(target as Processor)
            }
            else -> {
                // Fallback for every kind outside 0 to 28, for example 29 or -1.
                val taggedDelegate = target as SessionTracker
                val callback: FutureCallback? = taggedDelegate.completer
                // The completer is completed with null and then cleared, so running the same task
                // twice completes it only once; a null completer makes this branch do nothing.
                if (callback != null) {
                    callback.set(null)
                    taggedDelegate.completer = null
                }
            }
        }
    }
}
