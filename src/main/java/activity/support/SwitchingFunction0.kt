/*
 * Dispatches one bound call by `kind`, with the receiver cast to the type that branch expects.
 * Kinds 0 and 1 call `f()` on a back-press dispatcher, 2 reports `LifecycleCompat.isSupported`, 3
 * wraps a view's content-capture session, and 4 reports whether an activity monitor is busy. Any
 * other kind runs a focus-invalidation pass. That pass delivers focus states to queued event
 * listeners, then empties the invalidator's queues and clears its `isScheduled` flag.
 */
@file:Suppress("INVISIBLE_REFERENCE")
package activity.support

import android.os.Build
import android.os.SystemClock
import android.view.View

import androidx.activity.OnBackPressedDispatcher

import capture.ContentCaptureSessionCompat

import checks.Preconditions

import com.braintreepayments.api.m1_2

import compat.ContentCaptureApi30

import focus.FocusEventListener
import focus.FocusInvalidator
import focus.FocusState

import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.FunctionReferenceImpl

import layout.LayoutNode
import layout.LayoutNodes
import layout.TailNode

import monitor.ActivityMonitor

import node.ModifierNode

import observe.WeakRegistry

import app.session2.LifecycleCompat

import timing.TimedEntry

/** Bound function reference; [kind] selects what is invoked on the receiver. */
class SwitchingFunction0(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  public val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
  override fun invoke(): Any? {
    when (this.kind) {
      0, 1 -> {
        (this.receiver as OnBackPressedDispatcher).f()
        return Unit
      }
      2 -> {
        // Returns the Boolean itself rather than `Unit`, so callers of this kind read the result.
        return LifecycleCompat.isSupported
      }
      3 -> {
        val view = this.receiver as View
        if (Build.VERSION.SDK_INT >= 30) {
          ContentCaptureApi30.prepare(view)
        }
        // `View.contentCaptureSession` exists only from API 29, so older devices get null here,
        // and the method returns null instead of a wrapper.
        val session = if (Build.VERSION.SDK_INT >= 29) view.contentCaptureSession else null
        return if (session == null) null else ContentCaptureSessionCompat(session, view)
      }
      4 -> {
        val monitor = this.receiver as ActivityMonitor
        try {
          // Creates the shared `m1_2` instance with argument 5 the first time this branch runs,
          // then reuses it.
          if (m1_2.l == null) {
            m1_2.l = m1_2(5)
          }
          val tracker = m1_2.l!!
          val registry = tracker.b_3 as WeakRegistry
          // If the registry's entries map is not empty, this block is skipped and the method
          // returns true.
          if ((registry.entries as WeakHashMap<*, *>).isEmpty()) {
            for (group in (registry.groups as WeakHashMap<*, *>).values) {
              if (!(group as Map<*, *>).isEmpty()) {
                return true
              }
            }
            // When `tracker.j().d()` is true, control falls through to the final `return true`.
            if (!tracker.j().d()) {
              val requests = monitor.pendingRequests
              if (requests != null) {
                val entries = requests.b_3 as ConcurrentHashMap<*, *>
                if (!entries.isEmpty()) {
                  val now = SystemClock.uptimeMillis()
                  // A request seen within the last second still counts as pending.
                  for (entry in entries.values) {
                    // Example: with now = 5000 and timestamp = 4200, the gap is 800, which counts
                    // as pending. A timestamp of 3900 gives 1100, so that entry is ignored.
                    if (now - (entry as TimedEntry).timestamp <= 1000L) {
                      return true
                    }
                  }
                }
              }
              // This is the only path that returns false: the registry is empty, every group is
              // empty, the check above is false, and no request is recent.
              return false
            }
          }
        } catch (e: Exception) {
          // Failures are treated as busy.
        }
        return true
      }
      else -> {
        val invalidator = this.receiver as FocusInvalidator
        val focusOwner = invalidator.focusOwner
        val activeTarget = focusOwner.activeFocusTarget
        val focusTargets = invalidator.focusTargets
        val focusEventNodes = invalidator.focusEventNodes
        // With no active target, every queued listener is told it is `Inactive`.
        if (activeTarget == null) {
          val elements = focusEventNodes.elements
          val metadata = focusEventNodes.metadata
          // Each metadata Long packs eight slot bytes, so `lastIndex` is the index of the last
          // word scanned.
          val lastIndex = metadata.size - 2
          if (lastIndex >= 0) {
            var i = 0
            while (true) {
              var slot = metadata[i]
              // Each metadata byte below 0x80 marks an occupied slot.
              if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // `count` is 8 for every word before `lastIndex` and 7 for the last word. At `i ==
                // lastIndex` the difference is 0, its `inv()` is -1, and `ushr 31` gives 1.
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                  if ((slot and 0xffL) < 128L) {
                    (elements[(i shl 3) + j] as FocusEventListener).onFocusEvent(FocusState.Inactive)
                  }
                  slot = slot shr 8
                }
                if (count != 8) {
                  break
                }
              }
              if (i == lastIndex) {
                break
              }
              i++
            }
          }
        } else if (activeTarget.isAttached) {
          if (focusTargets.contains(activeTarget)) {
            activeTarget.invalidateFocus()
          }
          val focusState = activeTarget.getFocusState()
          if (!activeTarget.node.isAttached) {
            Preconditions.fail("visitAncestors called on an unattached node")
          }
          var node: ModifierNode? = activeTarget.node
          var layoutNode: LayoutNode? = LayoutNodes.requireLayoutNode(activeTarget)
          var focusCount = 0
          // Walk up the ancestors and deliver the new state to pending event listeners.
          while (layoutNode != null) {
            if (((layoutNode.nodes.g as ModifierNode).aggregateChildKindSet and 0x1400) != 0) {
              while (node != null) {
                val kindSet = node.kindSet
                if ((kindSet and 0x1400) != 0) {
                  if ((kindSet and 0x400) != 0) {
                    focusCount++
                  }
                  if (node is FocusEventListener && focusEventNodes.contains(node)) {
                    // The first node found with kind bit 0x400 receives the target's own state.
                    // Nodes beyond it receive `ActiveParent`.
                    if (focusCount <= 1) {
                      node.onFocusEvent(focusState)
                    } else {
                      node.onFocusEvent(FocusState.ActiveParent)
                    }
                    // Removing the listener here keeps the sweep below from also sending it
                    // `Inactive`.
                    focusEventNodes.remove(node)
                  }
                }
                node = node.parent
              }
            }
            layoutNode = layoutNode.getParentNode()
            val nodes = layoutNode?.nodes
            // Continues from the parent layout node's tail node.
            node = if (nodes != null) nodes.f as TailNode? else null
          }
          // Listeners that were never reached on the ancestor walk are told they are `Inactive`.
          val elements = focusEventNodes.elements
          val metadata = focusEventNodes.metadata
          val lastIndex = metadata.size - 2
          if (lastIndex >= 0) {
            var i = 0
            while (true) {
              var slot = metadata[i]
              if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                  if ((slot and 0xffL) < 128L) {
                    (elements[(i shl 3) + j] as FocusEventListener).onFocusEvent(FocusState.Inactive)
                  }
                  slot = slot shr 8
                }
                if (count != 8) {
                  break
                }
              }
              if (i == lastIndex) {
                break
              }
              i++
            }
          }
        }
        // Clears the host's owner focus when nothing is focused or the root node is `Inactive`.
        if (focusOwner.activeFocusTarget == null || focusOwner.rootFocusNode.getFocusState() == FocusState.Inactive) {
          focusOwner.host.clearOwnerFocus()
        }
        focusTargets.clear()
        focusEventNodes.clear()
        // The queues are emptied first, so the next invalidation starts from empty sets.
        invalidator.isScheduled = false
        return Unit
      }
    }
  }
}
