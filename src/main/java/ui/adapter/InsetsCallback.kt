/*
 * Routes one callback to three kinds of target picked by mode: a u0_2 (mode 0), a FrameLayoutHost
 * (mode 1) or an InsetsLayout (other modes). d and e act only in mode 0, clearing and setting the
 * target's a field. f answers an insets pass: mode 0 pads the target's view, mode 1 delegates to
 * the host, and other modes remove the gap between the layout and its first child. g shrinks the
 * bounds in modes 1 and 2 and returns them unchanged otherwise.
 */
package ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.u0_2
import androidx.datastore.preferences.protobuf.l_2
import app.layout.FrameLayoutHost
import app.layout.InsetsMath
import com.google.android.gms.internal.auth.i_2
import h5.b
import app.platform.a_2
import view.a1_2
import view.q1_2
import r3.v_2
import ui.functions.InsetsLayout
import ui.nodes.NodeRoots

class InsetsCallback: l_2 {
    /**
     * Picks the branch in every override and so the type that target is cast to; a target of
     * another type throws ClassCastException.
     */
    val mode: Int
    val target: Any

    /**
     * Mode 1 expects a FrameLayoutHost and other nonzero modes an InsetsLayout.
     */
    constructor(layout: ViewGroup, mode: Int) : super(1) {
        this.mode = mode
        this.target = layout
    }

    constructor(tracker: u0_2) : super(0) {
        this.mode = 0
        this.target = tracker
    }

    override fun d(animation: a1_2) {
        when (mode) {
            0 -> {
                (target as u0_2).a = false
            }
            else -> {}
        }
    }

    override fun e(animation: a1_2) {
        when (mode) {
            0 -> {
                (target as u0_2).a = true
            }
            else -> {}
        }
    }

    override fun f(insets: q1_2, runningAnimations: List<a1_2>): q1_2 {
        when (mode) {
            0 -> {
                // Pads the view by the system insets, keeping its bottom above the larger of them and the keyboard.
                val impl = insets.a
                val systemInsets = impl.g(519)
                val imeInsets = impl.g(8)
                val view = (target as u0_2).b as View
                // Example: a system bottom of 48 and a keyboard bottom of 700 give 700; with the
                // keyboard at 0 it stays 48.
                val bottom = maxOf(imeInsets.d, systemInsets.d)
                view.setPadding(systemInsets.a, systemInsets.b_3, systemInsets.c, bottom)
                // The received insets are returned unchanged.
                return insets
            }
            1 -> return (target as FrameLayoutHost).onApplyWindowInsets(insets)
            else -> {
                val layout = target as InsetsLayout
                var result = insets
                if (!layout.consumed) {
                    // Removes the space between the layout and its first child from the insets.
                    val child = layout.getChildAt(0)
                    // The layout needs at least one child; example: a 1080x1920 layout whose child
                    // spans 0,50 to 1080,1800 gives gaps 0, 50, 0, 120.
                    val left = maxOf(0, child.left)
                    val top = maxOf(0, child.top)
                    val right = maxOf(0, layout.width - child.right)
                    val bottom = maxOf(0, layout.height - child.bottom)
                    // All-zero gaps keep the original insets object.
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                        result = insets.a.n(left, top, right, bottom)
                    }
                }
                return result
            }
        }
    }

    override fun g(animation: a1_2, bounds: a_2): a_2 {
        when (mode) {
            1 -> {
                val coordinator = (target as FrameLayoutHost).node.layers.outer as v_2
                if (coordinator.O.n_2) {
                    // Shrinks the bounds by the distance between this node and the edges of the root.
                    val topLeft = i_2.c(coordinator.O(0L))
                    // The high 32 bits hold x and the low 32 bits y; negatives clamp to 0 so no
                    // inset comes out negative.
                    var left = (topLeft shr 32).toInt()
                    if (left < 0) {
                        left = 0
                    }
                    var top = (topLeft and 0xffffffffL).toInt()
                    if (top < 0) {
                        top = 0
                    }
                    val rootSize = NodeRoots.rootOf(coordinator).packedSize()
                    val rootHeight = (rootSize and 0xffffffffL).toInt()
                    val size = coordinator.c
                    // The size's two ints are turned into float bits before repacking; the low
                    // half is masked so a negative float's sign-extended bits cannot overwrite x.
                    val bottomRight = i_2.c(
                        coordinator.O(
                            ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                        )
                    )
                    // Example: a 1080x2400 root and a node from (0,100) to (1080,2100) give insets
                    // 0, 100, 0, 300.
                    var right = (rootSize shr 32).toInt() - (bottomRight shr 32).toInt()
                    if (right < 0) {
                        right = 0
                    }
                    var bottom = rootHeight - (bottomRight and 0xffffffffL).toInt()
                    if (bottom < 0) {
                        bottom = 0
                    }
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                        return a_2(
                            2,
                            InsetsMath.insetBy(bounds.b_3 as b, left, top, right, bottom),
                            InsetsMath.insetBy(bounds.c as b, left, top, right, bottom)
                        )
                    }
                }
                return bounds
            }
            2 -> {
                val layout = target as InsetsLayout
                // Same gaps as the last branch of f, applied through b.b and q1_2.e to both values
                // of bounds.
                if (!layout.consumed) {
                    val child = layout.getChildAt(0)
                    val left = maxOf(0, child.left)
                    val top = maxOf(0, child.top)
                    val right = maxOf(0, layout.width - child.right)
                    val bottom = maxOf(0, layout.height - child.bottom)
                    if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                        val inset = b.b(left, top, right, bottom)
                        return a_2(
                            2,
                            q1_2.e(bounds.b_3 as b, inset.a, inset.b_3, inset.c, inset.d),
                            q1_2.e(bounds.c as b, inset.a, inset.b_3, inset.c, inset.d)
                        )
                    }
                }
                return bounds
            }
            else -> return bounds
        }
    }
}
