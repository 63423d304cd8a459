package app.ui

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.InputDevice
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.OcclusionSnapshotTable
import androidx.compose.foundation.lazy.layout.e1_2
import androidx.compose.runtime.i3_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.LatchOrChoreographerFrameClock
import androidx.compose.runtime.v3_2
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import app.frame.FrameCaptureRequest
import app.frame.OcclusionSnapshot
import app.session2.RecordingSession2
import callbacks.HostCallback
import occlusion.OcclusionRenderer as SnapshotEngine
import channels.ChannelResults
import channels.MessageChannel
import com.braintreepayments.api.i0_2
import com.google.android.material.datepicker.CaptureOrchestrator
import coroutines.AsyncResult
import coroutines.ResumableTask
import datastore.UpdateQueue
import editing.EditValue
import editing.InputConnectionHolder
import effect.DisposeAction
import focus.FocusDirector
import focus.FocusDirectorImpl
import functions.ValueProvider
import futures.FutureCompleter
import geometry.PointerPosition
import graphics.BlockLayerNode
import graphics.LayerScope
import graphics.LayerScopeImpl
import graphics.PathData
import graphics.SimpleLayerNode
import host.ConfigCallbacks
import host.ContextCallbacks
import host.DefaultKeyboardController
import host.FocusIdMatcher
import host.FrameScheduler
import host.PendingFrameCallback
import host.TextInputSession
import host.TextInputSessionHost
import host.ViewTraversal
import app.keys.KeyEventTypes
import input.KeyEventWrapper
import interaction.InteractionTracker
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.x_2
import measure.PlaceScope
import measure.PlaceableItem
import modifiers.ZIndexNode
import node.ModifierTarget
import node.WeakRef
import popup.PopupDisposer
import popup.PopupLayout
import popup.PositionProvider
import regex.MatchInfo
import regex.MatcherMatch
import selection.SelectionController
import store.UpdateMessage
import app.support2.NumberFormatter
import app.support2.ResultUtils
import textfield.HandleState
import textfield.PathShape
import textfield.PlacementInfo
import textfield.SelectionLambda
import textfield.SelectionRectProvider
import textfield.TextFieldSelectionState
import textfield.TextLayoutHelpers
import textinput.TextInputRequest
import textlayout.LayoutResult
import textlayout.TextRangeValue
import tracking.TrackedState
import es.UnitValue
import unit.ValuePair
import units.IntOffsetValue

// Several one-argument lambdas share this class; `tag` selects the body that runs.
class ActionLambda(
   @JvmField val tag: Int,
   @JvmField val delegate: Any?,
   @JvmField val snapshot: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
   /**
    * Each branch casts `arg`, `delegate` and `snapshot` to the types it expects, so a tag built
    * with mismatched fields fails with ClassCastException at call time.
    */
   override fun invoke(arg: Any?): Any? {
      when (this.tag) {
         0 -> {
            val oldEntry = arg as NavBackStackEntry
            val destination = oldEntry.destination
            // Returns null when the entry has no destination or the navigator returns null for it.
            if (destination != null) {
               val args = oldEntry.arguments()
               val extras = this.snapshot as NavigatorHolder
               val navigator = this.delegate as NavGraphHolder
               val formatted = navigator.navigate(destination, args, extras, null)
               if (formatted != null) {
                  // If the navigator resolves to the same destination, the old entry is reused
                  // unchanged rather than rebuilt.
                  if (formatted == destination) {
                     return oldEntry
                  }
                  val state = navigator.getState()
                  // The new entry gets the old entry's arguments with the resolved destination's
                  // defaults added.
                  val navStopOptions = formatted.addInDefaultArgs(oldEntry.arguments())
                  val nh = (state as ControllerNavigatorState).controller
                  return ComposeNavEntries.create(
                     nh.context,
                     formatted,
                     navStopOptions,
                     nh.hostLifecycleState(),
                     nh.createNavWrapper
                  )
               }
            }
            return null
         }
         1 -> {
            (this.delegate as LifecycleHolder).setLifecycleOwner(this.snapshot as LifecycleOwner)
            return DisposeAction(1)
         }
         2 -> return e1_2(7, this.delegate as v3_2<*>, this.snapshot as TrackedState)
         3 -> {
            // Places the child at the origin with the z-index current at placement time.
            val measureScope = arg as PlaceScope
            val zIndex = (this.snapshot as ZIndexNode).zIndex
            measureScope.place(this.delegate as PlaceableItem, 0, 0, zIndex)
            return UnitValue.INSTANCE
         }
         4 -> {
            val context = this.delegate as Context
            val applicationContext = context.applicationContext
            val callbacks = this.snapshot as ConfigCallbacks
            // Registration goes on the application context, not the given one; the returned object
            // is built from the same context and callbacks.
            applicationContext.registerComponentCallbacks(callbacks)
            return e1_2(8, context, callbacks)
         }
         5 -> {
            val context = this.delegate as Context
            val applicationContext = context.applicationContext
            val callbacks = this.snapshot as ContextCallbacks
            applicationContext.registerComponentCallbacks(callbacks)
            return e1_2(9, context, callbacks)
         }
         6 -> {
            val sessionHost = this.snapshot as TextInputSessionHost
            val callback = HostCallback(sessionHost, 6)
            val request = this.delegate as TextInputRequest
            return TextInputSession(request, callback)
         }
         7 -> {
            val session = this.delegate as TextInputSession
            // Disposal and connection release both run under `session.lock`, so other users of
            // that lock see the session disposed and all handles released together.
            synchronized(session.lock) {
               session.disposed = true
               val connections = session.connections
               val content = connections.content
               val size = connections.size
               for (i in 0 until size) {
                  // Holders already collected are skipped; live ones give up their handle once and
                  // have it cleared so it is not released twice.
                  val holder = (content[i] as WeakRef).get() as InputConnectionHolder?
                  if (holder != null) {
                     val handle = holder.session
                     if (handle != null) {
                        holder.release(handle)
                        holder.session = null
                     }
                  }
               }
               session.connections.clear()
            }
            // The service state is reset after the lock is released.
            val service = (this.snapshot as TextInputSessionHost).inputService
            service.currentSession.set(null)
            service.inputHandler.reset()
            return UnitValue.INSTANCE
         }
         8 -> {
            val signal = this.delegate as FrameScheduler
            val callback = this.snapshot as PendingFrameCallback
            // Removal holds `signal.lock`, the same lock that guards `callbacks`.
            synchronized(signal.lock) {
               signal.callbacks.remove(callback)
            }
            return UnitValue.INSTANCE
         }
         9 -> {
            ((this.delegate as LatchOrChoreographerFrameClock).b as Choreographer).removeFrameCallback(this.snapshot as PendingFrameCallback)
            return UnitValue.INSTANCE
         }
         10 -> {
            var current = arg as View
            val from = 1
            val pivotId = current.nextFocusForwardId
            val pivot = FocusIdMatcher(pivotId, from)
            var found: View? = null
            var prev: View? = null
            // Searches the current view's subtree, excluding the child it came from, then climbs
            // one parent at a time. The climb stops at `delegate` or at a parent that is not a
            // View.
            while (true) {
               val next = ViewTraversal.findDescendant(current, pivot, prev)
               if (next == null && current !== this.delegate as ViewGroup?) {
                  val parent = current.parent
                  if (parent != null && parent is View) {
                     prev = current
                     current = parent
                     continue
                  }
               } else {
                  found = next
               }
               // True only if the view found is exactly `snapshot` by identity; a null result
               // matches a null `snapshot`.
               return found === this.snapshot as View?
            }
         }
         11 -> {
            val frameId = (arg as Number).toInt()
            val coordinator = this.delegate as CaptureOrchestrator
            val channel = coordinator.f as RecordingSession2
            val captureWorker = coordinator.e as SnapshotEngine
            val request = this.snapshot as FrameCaptureRequest
            // Nothing is captured while the channel is disabled.
            if (channel.enabled) {
               val captureStartNanos = SystemClock.elapsedRealtimeNanos()
               try {
                  val source = channel.sessionSource as i0_2?
                  val captured = captureWorker.capture(request, source?.o(), true)
                  val slots = channel.snapshotPool as OcclusionSnapshotTable
                  synchronized(slots) {
                     // Frame ids 1..15 map onto the fixed slot array.
                     if (frameId >= 1 && frameId <= 15) {
                        (slots.c as Array<OcclusionSnapshot?>)[frameId - 1] = captured
                     }
                  }
                  val captureTimeUs = (SystemClock.elapsedRealtimeNanos() - captureStartNanos) / 1000
               } catch (e: Exception) {
                  // Capture failures are logged and swallowed, so the caller always gets Unit.
                  Log.w(
                     "FrameSyncManager",
                     "Snapshot capture failed for frameId=" + frameId + ": " + e.message
                  )
               }
            }
            return UnitValue.INSTANCE
         }
         12 -> {
            val error = arg as Throwable
            // The message is built but not reported anywhere.
            val details = "failed: " + error.message
            // The task is resumed with the error as a failure.
            val okR = ResultUtils.failure(error)
            (this.snapshot as ResumableTask).resumeWith(okR)
            return UnitValue.INSTANCE
         }
         13 -> {
            val snapshot2 = arg as EditValue
            // Forwards the value only when it differs by equals from `delegate`.
            if (this.delegate as EditValue? != snapshot2) {
               (this.snapshot as Function1<Any?, Any?>).invoke(snapshot2)
            }
            return UnitValue.INSTANCE
         }
         14 -> {
            val readAccess = (arg as PointerPosition).packed
            // Does nothing until a layout result exists; otherwise reports the text offset under
            // the pointer.
            val b4Version = (this.delegate as k1_2<*>).getValue() as LayoutResult?
            if (b4Version != null) {
               val count = b4Version.multiParagraph.getOffsetForPosition(readAccess)
               (this.snapshot as Function1<Any?, Any?>).invoke(count)
            }
            return UnitValue.INSTANCE
         }
         15 -> {
            val keyEvent = (arg as KeyEventWrapper).nativeKeyEvent
            var handled: Boolean
            // Consumes the event only in the selection handle state for this key code and event
            // type; it then clears the selection. All other events return false so they keep
            // propagating.
            if ((this.delegate as TextFieldSelectionState).getHandleState() == HandleState.Selection && keyEvent.keyCode == 4) {
               val type = KeyEventTypes.typeOf(keyEvent)
               handled = true
               if (type == 1) {
                  (this.snapshot as SelectionController).updateSelection(null)
               } else {
                  handled = false
               }
            } else {
               handled = false
            }
            return handled
         }
         16 -> {
            val d1Scope = arg as PlaceScope
            val c1 = this.snapshot as PlacementInfo
            val pairs = TextLayoutHelpers.computePlacements(this.delegate as List<*>, c1.coordinatesProvider)
            if (pairs != null) {
               val size = pairs.size
               for (i in 0 until size) {
                  val p2 = pairs[i] as ValuePair
                  val place = p2.first as PlaceableItem
                  val positionOrigin = p2.second as ValueProvider?
                  PlaceScope.placeAt(
                     d1Scope,
                     place,
                     if (positionOrigin != null) (positionOrigin.invoke() as IntOffsetValue).packed else 0L
                  )
               }
            }
            return UnitValue.INSTANCE
         }
         17 -> {
            val keyEvent = (arg as KeyEventWrapper).nativeKeyEvent
            val device = keyEvent.device
            var handled = false
            // Only events from a physical directional-pad device count, and not events whose
            // source is the keyboard.
            if (device != null
               && device.supportsSource(InputDevice.SOURCE_DPAD)
               && !device.isVirtual
               && KeyEventTypes.typeOf(keyEvent) == 2
               && keyEvent.source != InputDevice.SOURCE_KEYBOARD) {
               val isUp = TextLayoutHelpers.isKeyCode(19, keyEvent)
               val focusManager = this.delegate as FocusDirector
               if (isUp) {
                  handled = (focusManager as FocusDirectorImpl).moveFocus(5)
               } else if (TextLayoutHelpers.isKeyCode(20, keyEvent)) {
                  handled = (focusManager as FocusDirectorImpl).moveFocus(6)
               } else if (TextLayoutHelpers.isKeyCode(21, keyEvent)) {
                  handled = (focusManager as FocusDirectorImpl).moveFocus(3)
               } else if (TextLayoutHelpers.isKeyCode(22, keyEvent)) {
                  handled = (focusManager as FocusDirectorImpl).moveFocus(4)
               } else if (TextLayoutHelpers.isKeyCode(23, keyEvent)) {
                  val focusProvider = (this.snapshot as TextFieldSelectionState).keyboardController
                  if (focusProvider != null) {
                     (focusProvider as DefaultKeyboardController).show()
                  }
                  handled = true
               }
            }
            return handled
         }
         18 -> return e1_2(10, this.delegate as k1_2<*>, this.snapshot as InteractionTracker)
         19 -> {
            val outer = arg as LayerScope
            val obj = this.delegate as SelectionRectProvider
            // Clipping applies only when `SelectionLambda` returns true, a layout result exists,
            // and a selection range can be derived from it.
            val changeOperation = SelectionLambda(obj, 2).invoke() as Boolean
            var shape: PathShape? = null
            val context = if (changeOperation) (obj.layoutResultState as i3_2<*>).getValue() as LayoutResult? else null
            val lock = if (context != null) SelectionRectProvider.selectionRange(this.snapshot as TextRangeValue, context) else null
            val origin: PathData?
            if (context != null && lock != null) {
               val startIndex = lock.start
               val occupancyEndIndex = lock.end
               origin = context.getPathForRange(startIndex, occupancyEndIndex)
               val topLeft = context.getBoundingBox(startIndex)
               // `end` is exclusive, so the last selected character is `end - 1`.
               val lastIndex = occupancyEndIndex - 1
               val bottomRight = context.getBoundingBox(lastIndex)
               val contentWidth = context.multiParagraph
               val direction = contentWidth.getLineForOffset(startIndex)
               val opposite = contentWidth.getLineForOffset(lastIndex)
               // When the first and last selected characters share a line, x is the smaller of
               // their left edges. Otherwise x is 0, so the path is only shifted up by the first
               // character's top.
               val width = if (direction == opposite) Math.min(bottomRight.left, topLeft.left) else 0.0f
               // Packs (width, top) into one offset and negates both halves.
               origin.translate(
                  ((width.toRawBits().toLong() shl 32) or (topLeft.top.toRawBits().toLong() and 0xFFFFFFFFL))
                     xor 0x8000000080000000uL.toLong()
               )
            } else {
               origin = null
            }
            if (origin != null) {
               shape = PathShape(origin)
            }
            // Without a path, the layer shape and clip are left as they were.
            if (shape != null) {
               val scopeImpl = outer as LayerScopeImpl
               scopeImpl.setShape(shape)
               scopeImpl.setClip(true)
            }
            return UnitValue.INSTANCE
         }
         20 -> {
            val d1Scope = arg as PlaceScope
            val outgoing = this.delegate as ArrayList<*>?
            if (outgoing != null) {
               val size = outgoing.size
               for (i in 0 until size) {
                  val pair = outgoing[i] as ValuePair
                  PlaceScope.placeAt(d1Scope, pair.first as PlaceableItem, (pair.second as IntOffsetValue).packed)
               }
            }
            val incoming = this.snapshot as ArrayList<*>?
            if (incoming != null) {
               val size = incoming.size
               for (i in 0 until size) {
                  val pair = incoming[i] as ValuePair
                  val place = pair.first as PlaceableItem
                  // Incoming items read their offset lazily from the provider, or sit at zero when
                  // there is none.
                  val f = pair.second as ValueProvider?
                  PlaceScope.placeAt(
                     d1Scope,
                     place,
                     if (f != null) (f.invoke() as IntOffsetValue).packed else 0L
                  )
               }
            }
            return UnitValue.INSTANCE
         }
         21 -> {
            val parentMod = arg as Modifier
            val childMod = this.snapshot as Modifier
            (this.delegate as ModifierTarget).applyModifier(parentMod.then(childMod))
            return UnitValue.INSTANCE
         }
         22 -> {
            val aPopup = this.delegate as PopupLayout
            // The provider is set before the update so the recomputed position uses it.
            aPopup.setPositionProvider(this.snapshot as PositionProvider)
            aPopup.updatePosition()
            return PopupDisposer()
         }
         23 -> {
            val foundMatch = arg as MatchInfo
            val last = this.delegate as x_2
            // -1 means no match recorded yet, so only the first match sets the start.
            if (last.a == -1) {
               val matcher = (foundMatch as MatcherMatch).matcher
               last.a = NumberFormatter.range(matcher.start(), matcher.end()).first
            }
            val matcher = (foundMatch as MatcherMatch).matcher
            (this.snapshot as x_2).a = NumberFormatter.range(matcher.start(), matcher.end()).last + 1
            return ""
         }
         24 -> {
            val result = arg as Throwable?
            val callback = this.delegate as FutureCompleter
            if (result != null) {
               if (result is CancellationException) {
                  // `attemptedSetting` is set even when the cancel fails. References are cleared
                  // only when the underlying future was actually cancelled.
                  callback.attemptedSetting = true
                  val future = callback.future
                  if (future != null && future.delegate.cancel(true)) {
                     callback.tag = null
                     callback.future = null
                     callback.cancellationFuture = null
                  }
               } else {
                  callback.setException(result)
               }
            } else {
               // A null throwable means success; the completed value is passed on.
               callback.set((this.snapshot as AsyncResult).getCompleted())
            }
            return UnitValue.INSTANCE
         }
         25 -> {
            val error = arg as Throwable?
            (this.delegate as ActionCallback).invoke(error)
            val data = this.snapshot as UpdateQueue
            (data.messages as MessageChannel).close(false, error)
            // Fail every update still queued after the scope ended.
            do {
               val item = ChannelResults.getOrNull((data.messages as MessageChannel).tryReceive())
               if (item != null) {
                  val res = item as UpdateMessage
                  // A normal close (null error) still fails pending acks, with a
                  // CancellationException.
                  val result = error
                     ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                  res.ack.completeExceptionally(result)
               }
            } while (item != null)
            return UnitValue.INSTANCE
         }
         26 -> {
            val oList = arg as PlaceScope
            // Places the child at the origin with this node's layer block.
            PlaceScope.placeWithLayer(
               oList,
               this.delegate as PlaceableItem,
               0,
               0,
               (this.snapshot as BlockLayerNode).layerBlock,
               4
            )
            return UnitValue.INSTANCE
         }
         else -> {
            val iList = arg as PlaceScope
            PlaceScope.placeWithLayer(
               iList,
               this.delegate as PlaceableItem,
               0,
               0,
               (this.snapshot as SimpleLayerNode).layerBlock,
               4
            )
            return UnitValue.INSTANCE
         }
      }
   }
}
