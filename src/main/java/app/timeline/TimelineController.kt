package app.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Size
import android.view.Surface
import android.view.WindowManager

import androidx.appcompat.widget.q2_2
import androidx.appcompat.widget.x2_2
import androidx.appcompat.widget.z_2

import com.solbetec.mobile.R

import app.session2.FrameTimestampTracker
import app.session2.SessionBuffers
import app.session2.TypedHolder

import app.helpers.ComponentHelper

import app.frame.CaptureCapabilityProfile
import app.frame.OrchestratorConfig
import app.frame.createCaptureConfig
import app.frame.CaptureStrategy
import app.frame.FrameCaptureRequest
import app.frame.OemRenderingQuirk

import app.capture.LegacyDrawCapture
import app.capture.PixelCopyCapturer

import config.EmptyResult as CaptureConfig

import kf.ActivityObserver

import platform.ServiceHelper

import runner.DispatcherFactory

import futures.FutureCallbackTask
import futures.FutureHelpers

import tasks.TaskExecutorBuilder

import session.AppCanvasTexture
import session.ConsentRequest
import session.ConsentSettings

import surface.ConsentCallback
import surface.FrameProfile
import surface.SurfaceFrameSource

import color.ColorBlender

import resources.TintLoader

import app.support2.StringConcat as Strings

import transport.EncodedPayload
import transport.TimelineEntry

import store.ComponentContainer

import viewtime.TimelineViewTimeGenerator

import tracking.ActivityTracker

import tags.SessionState

import provider.LazyValue

import org.json.JSONArray

import java.util.concurrent.CopyOnWriteArrayList

class TimelineController {
    // Untyped slots; what each one holds depends on which part of this class is in use.
    @JvmField
    var transportName: Any? = null

    @JvmField
    var bufferLock: Any? = null

    @JvmField
    var encodedPayload: Any? = null

    @JvmField
    var eventMillis: Any? = null

    @JvmField
    var uptimeMillis: Any? = null

    @JvmField
    var autoMetadata: Any? = null

    constructor(
        componentContainer: ComponentContainer?,
        screenTimelineStore: TypedHolder,
        timelineDataJSONParser: ComponentHelper,
        timelineDataViewTimeGenerator: TimelineViewTimeGenerator,
        frameTracker: FrameTimestampTracker?,
        activityTracker: ActivityTracker?
    ) {
        transportName = componentContainer
        bufferLock = screenTimelineStore
        encodedPayload = timelineDataJSONParser
        eventMillis = timelineDataViewTimeGenerator
        uptimeMillis = frameTracker
        autoMetadata = activityTracker
    }

    /**
     * Every slot stays null, so each method needs the slots it casts to be set first.
     */
    constructor()

    /**
     * The capture strategy chooser: eventMillis lazily holds the device's capability profile,
     * uptimeMillis the PixelCopy capturer (null before API 26, where window PixelCopy is missing)
     * and autoMetadata the view-drawing capture.
     */
    constructor(screenCache: ActivityObserver, dispatcher: ServiceHelper, config: OrchestratorConfig) {
        eventMillis = lazy { createCaptureConfig(screenCache) }
        uptimeMillis = lazy { if (Build.VERSION.SDK_INT >= 26) PixelCopyCapturer(dispatcher, config) else null }
        autoMetadata = lazy { LegacyDrawCapture() }
    }

    /** The chooser's PixelCopy capturer, read without creating it through isInitialized. */
    @Suppress("UNCHECKED_CAST")
    internal val frameCache: Lazy<PixelCopyCapturer?>
        get() = uptimeMillis as Lazy<PixelCopyCapturer?>

    fun resetTimelineData() {
        val sessionState = (autoMetadata as ActivityTracker).state as SessionState

        val timelineDataBuffers =
            sessionState.buffers as SessionBuffers

        timelineDataBuffers.pendingTouches.addAll(
            sessionState.touches as ArrayList<String>
        )
        timelineDataBuffers.pendingEvents.addAll(
            sessionState.events as ArrayList<String>
        )
        timelineDataBuffers.pendingGestures.addAll(
            sessionState.gestures as ArrayList<String>
        )

        // The pending lists are filled before this check, so the submitted list already holds this
        // session's items. It is built in the order events, touches, gestures, not the order they
        // were appended.
        if (timelineDataBuffers.tagsByKey.isNotEmpty()) {
            timelineDataBuffers.pendingLogs.clear()
            timelineDataBuffers.tagsByKey.clear()

            val allTags = ArrayList<Any?>()
            allTags.addAll(timelineDataBuffers.pendingEvents)
            allTags.addAll(timelineDataBuffers.pendingTouches)
            allTags.addAll(timelineDataBuffers.pendingGestures)
            sessionState.submit(allTags)
        }

        // Clearing a CopyOnWriteArrayList leaves iterations already in progress on their old
        // snapshot.
        val targetTransportName = transportName as ComponentContainer
        (targetTransportName.listeners as CopyOnWriteArrayList<*>).clear()
        (targetTransportName.pendingListeners as CopyOnWriteArrayList<*>).clear()

        // New arrays are assigned rather than clearing the old ones, so anyone still holding the
        // previous arrays keeps their contents.
        targetTransportName.lastPayload = JSONArray()
        targetTransportName.lastExtras = JSONArray()
        val componentContainer =
            ((bufferLock as TypedHolder).target as ComponentContainer)
        (componentContainer.items as ArrayList<*>).clear()
    }

    fun putAutoMetadata(key: String?, value: String?) {
        // A null map throws IllegalStateException. A value of another type fails the cast instead.
        val metadata = autoMetadata as HashMap<String?, String?>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata[key] = value
    }

    fun build(): TimelineEntry {
        // Every missing name is gathered before throwing, e.g. "Missing required properties:
        // transportName eventMillis". bufferLock is not checked and may reach TimelineEntry as
        // null.
        var missing = if ((transportName as String?) == null) " transportName" else ""
        if ((encodedPayload as EncodedPayload?) == null) {
            missing = missing + " encodedPayload"
        }
        if ((eventMillis as Long?) == null) {
            missing = Strings.concat(missing, " eventMillis")
        }
        if ((uptimeMillis as Long?) == null) {
            missing = Strings.concat(missing, " uptimeMillis")
        }
        if ((autoMetadata as HashMap<String, String>?) == null) {
            missing = Strings.concat(missing, " autoMetadata")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TimelineEntry(
            transportName as String?,
            bufferLock as Int?,
            encodedPayload as EncodedPayload?,
            eventMillis as Long?,
            uptimeMillis as Long?,
            autoMetadata as HashMap<String, String>?
        )
    }

    fun startCapture(): ConsentRequest {
        val texture = SurfaceTexture(0)
        val size = eventMillis as Size

        // The buffer size is set before the Surface is created, so frames written through it match
        // the size held in eventMillis.
        texture.setDefaultBufferSize(
            size.width,
            size.height
        )

        val surface = Surface(texture)

        val builder = AppCanvasTexture.create(encodedPayload as CaptureConfig, size)
        builder.settings.mode = 1

        val frameSource = SurfaceFrameSource(surface)

        // transportName now holds the frame source, and attach below reads it back from this slot.
        transportName = frameSource

        val releaseFuture = FutureHelpers.detach(frameSource.outputSurface)

        // Releases the surface and its texture once the frame source is done
        val releaseTask = TaskExecutorBuilder(
            surface,
            false,
            texture,
            15
        )
        val dispatcher = DispatcherFactory.dispatcher()
        // Once the output surface future completes, the release task runs on this dispatcher.
        releaseFuture.addListener(FutureCallbackTask(0, releaseFuture, releaseTask), dispatcher)

        builder.attach(
            transportName as SurfaceFrameSource, FrameProfile.INCOMING, -1
        )

        (autoMetadata as ConsentSettings?)?.release()

        // This replaces the settings released just above. Its callback keeps a reference to this
        // controller.
        val consentSettings = ConsentSettings(ConsentCallback(this, 3))

        autoMetadata = consentSettings

        builder.consentListener = consentSettings

        return builder.build()
    }

    fun getSnapshot(): ArrayList<Any?> {
        // bufferLock must be set; if it is null, the !! throws before the copy.
        synchronized(bufferLock!!) {
            return ArrayList<Any?>(encodedPayload as LinkedHashSet<*>)
        }
    }

    fun getAllEntries(): ArrayList<Any?> {
        val timelineEntries = synchronized(bufferLock!!) {
            val entries = ArrayList<Any?>()
            entries.addAll(getSnapshot())
            // This nested block locks bufferLock again while the outer block and getSnapshot
            // already hold it. JVM monitors are reentrant, so the thread does not block itself,
            // and both sets are copied under one hold of the lock.
            val pendingEntries = synchronized(bufferLock!!) {
                ArrayList<Any?>(uptimeMillis as LinkedHashSet<*>)
            }
            entries.addAll(pendingEntries)
            entries
        }
        return timelineEntries
    }

    fun getDrawableTint(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return TintLoader.load(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return TintLoader.load(context, R.color.abc_tint_switch_track)
        }
        // ColorStateList uses the first spec that matches a state, so the order of these three
        // entries matters.
        if (resId == R.drawable.abc_switch_thumb_material) {
            val array = arrayOfNulls<IntArray>(3)
            val color = IntArray(3)
            val state = x2_2.d(
                context,
                R.attr.colorSwitchThumbNormal
            )
            // If the theme attribute is missing or not stateful, each color is resolved from the
            // theme. Otherwise the first and last colors come from that list itself.
            if (state == null || !state.isStateful) {
                array[0] = x2_2.b_3
                color[0] = x2_2.b(
                    context,
                    R.attr.colorSwitchThumbNormal
                )
                array[1] = x2_2.e
                color[1] = x2_2.c(context, R.attr.colorControlActivated)
                array[2] = x2_2.f
                color[2] = x2_2.c(context, R.attr.colorSwitchThumbNormal)
            } else {
                array[0] = x2_2.b_3
                color[0] = state.getColorForState(array[0], 0)
                array[1] = x2_2.e
                color[1] = x2_2.c(context, R.attr.colorControlActivated)
                array[2] = x2_2.f
                color[2] = state.defaultColor
            }
            return ColorStateList(array, color)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return buildButtonTint(
                context,
                x2_2.c(context, R.attr.colorButtonNormal)
            )
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return buildButtonTint(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return buildButtonTint(
                context,
                x2_2.c(context, R.attr.colorAccent)
            )
        }
        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            return TintLoader.load(context, R.color.abc_tint_spinner)
        }
        // These three arrays are checked in order and the first match wins. Each slot must hold an
        // IntArray, otherwise the cast fails.
        if (containsInt(resId, bufferLock as IntArray)) {
            return x2_2.d(context, R.attr.colorControlNormal)
        }
        if (containsInt(resId, uptimeMillis as IntArray)) {
            return TintLoader.load(context, R.color.abc_tint_default)
        }
        if (containsInt(resId, autoMetadata as IntArray)) {
            return TintLoader.load(context, R.color.abc_tint_btn_checkable)
        }
        // Returns null when no tint applies to resId.
        return if (resId == R.drawable.abc_seekbar_thumb_material) TintLoader.load(
            context,
            R.color.abc_tint_seek_thumb
        ) else null
    }

    fun hasKnownQuirks(): Boolean {
        val quirks = ((eventMillis as LazyValue).value as CaptureCapabilityProfile).knownQuirks
        // True if any of the three listed quirks is present. The profile is read through the
        // LazyValue on each call.
        if (quirks.isNotEmpty()) {
            for (quirk in quirks) {
                if (listOf(
                        OemRenderingQuirk.PIXEL_COPY_TIMEOUT,
                        OemRenderingQuirk.SAMSUNG_HARDWARE_LAYER_ISSUE,
                        OemRenderingQuirk.SURFACE_VIEW_CAPTURE_FAILURE
                    ).contains(quirk)
                ) {
                    return true
                }
            }
        }
        return false
    }

    internal fun selectCaptureStrategy(request: FrameCaptureRequest): CaptureStrategy {
        val capabilities = eventMillis as LazyValue
        val pixelCopySupported = (capabilities.value as CaptureCapabilityProfile).supportsPixelCopy
        val sdkInt = request.targetApi
        // PixelCopy is tried only when it is supported, the API level is at least 26, and none of
        // the listed quirks is present.
        if (pixelCopySupported && sdkInt >= 26 && !hasKnownQuirks()) {
            // Secure windows, or windows whose flags cannot be read, use the legacy capture
            val secureOrUnknown = try {
                (request.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
            } catch (e: Exception) {
                true
            }
            if (!secureOrUnknown) {
                val pixelCopy = uptimeMillis as LazyValue
                // If no PixelCopyCapturer is available, the request falls through to the legacy
                // capture.
                if ((pixelCopy.value as PixelCopyCapturer?) != null) {
                    return pixelCopy.value as PixelCopyCapturer
                }
            }
        }
        // The reasons are checked in the same order as the condition above. When only the
        // secure-window check or a null PixelCopyCapturer sent the request here, the reason is
        // "Unknown reason".
        val builder = StringBuilder("Fallback to Legacy: ")
        if (!(capabilities.value as CaptureCapabilityProfile).supportsPixelCopy) {
            builder.append("PixelCopy not supported")
        } else if (sdkInt < 26) {
            builder.append("API level too low")
        } else if (hasKnownQuirks()) {
            builder.append("Known device quirks")
        } else {
            builder.append("Unknown reason")
        }
        // The fallback reason is assembled but not reported anywhere
        builder.toString()
        return (autoMetadata as LazyValue).value as LegacyDrawCapture
    }

    companion object {
        /**
         * A linear scan, so an empty array always returns false.
         */
        @JvmStatic
        fun containsInt(value: Int, values: IntArray): Boolean {
            for (candidate in values) {
                if (candidate == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun buildButtonTint(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val highlight = x2_2.c(context, R.attr.colorControlHighlight)
            colors[0] =
                x2_2.b(context, R.attr.colorButtonNormal)
            val array = arrayOfNulls<IntArray>(4)
            array[0] = x2_2.b_3
            array[1] = x2_2.d
            array[2] = x2_2.c
            array[3] = x2_2.f
            colors[1] = ColorBlender.blend(highlight, baseColor)
            colors[2] = ColorBlender.blend(highlight, baseColor)
            colors[3] = baseColor
            return ColorStateList(array, colors)
        }

        @JvmStatic
        fun createRatingStarDrawable(drawableLoader: q2_2, context: Context, sizeRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(sizeRes)
            val star =
                drawableLoader.c(
                    context,
                    R.drawable.abc_star_black_48dp
                )
            val halfStar =
                drawableLoader.c(
                    context,
                    R.drawable.abc_star_half_black_48dp
                )
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // Anything that is not a BitmapDrawable of exactly size x size is drawn into a new
            // ARGB_8888 bitmap, which keeps the star's transparency. Here background and progress
            // share that one bitmap.
            if (star !is BitmapDrawable || star.intrinsicWidth != size || star.intrinsicHeight != size) {
                val bitmap =
                    Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas =
                    Canvas(
                        bitmap
                    )
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background =
                    BitmapDrawable(
                        bitmap
                    )
                progress =
                    BitmapDrawable(
                        bitmap
                    )
            } else {
                background =
                    star
                // A separate BitmapDrawable over the same bitmap lets the repeat tile mode below
                // apply to the progress layer only, not to the background.
                progress =
                    BitmapDrawable(background.bitmap)
            }
            // Repeating in X tiles one star across the bar's width, so the filled width shows
            // whole and partial stars.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (halfStar !is BitmapDrawable || halfStar.intrinsicWidth != size || halfStar.intrinsicHeight != size) {
                val bitmap =
                    Bitmap.createBitmap(
                        size,
                        size,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas =
                    Canvas(
                        bitmap
                    )
                halfStar.setBounds(0, 0, size, size)
                halfStar.draw(canvas)
                secondaryProgress =
                    BitmapDrawable(
                        bitmap
                    )
            } else {
                secondaryProgress =
                    halfStar
            }
            val layers =
                LayerDrawable(
                    arrayOf<Drawable>(
                        background,
                        secondaryProgress,
                        progress
                    )
                )
            // RatingBar finds its layers by these ids, so each id must stay on the layer it names:
            // background, secondaryProgress, progress.
            layers.setId(
                0,
                android.R.id.background
            )
            layers.setId(
                1,
                android.R.id.secondaryProgress
            )
            layers.setId(
                2,
                android.R.id.progress
            )
            return layers
        }

        @JvmStatic
        fun setTintFilter(
            drawable: Drawable,
            tint: Int,
            tintMode: PorterDuff.Mode?
        ) {
            // mutate() comes first so the color filter does not reach other drawables that share
            // the same constant state. A null tintMode is replaced by z_2.b.
            drawable.mutate()
                .setColorFilter(
                    z_2.c(tint, tintMode ?: z_2.b)
                )
        }
    }

}
