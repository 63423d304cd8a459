/*
 * Holds a mutable list of objects for occlusion, lets callers add to it and query it by type, and
 * turns OccludeComposable entries into screen rectangles. occludedRects and snapshot first pass
 * the list to ListRemoveAll.w with NotAttachedFilter, and updateRoot passes it with a
 * ViewWindowFilter built from the activity's root view, so these calls can shrink the list. The
 * type queries apply !! to each item and expect no null entries.
 */
package app.occlusion

import android.app.Activity
import android.graphics.Rect
import android.view.View
import app.notification.NotificationUpdater
import com.uxcam.screenaction.models.OccludeComposable
import fs.ListRemoveAll
import java.util.ArrayList
import java.util.Collections

class OcclusionRegistry : OcclusionSource {
    val items: ArrayList<Any?>

    constructor(capacity: Int) {
        val a: ArrayList<Any?>
        when (capacity) {
            // Capacity 2 presizes the list for two items; any other value uses the default size.
            1 -> a = ArrayList()
            2 -> a = ArrayList(2)
            else -> a = ArrayList()
        }
        items = a
    }

    constructor(list: List<*>) {
        items = ArrayList<Any?>(list)
    }

    override fun occludedRects(): List<Rect> {
        val a = items
        ListRemoveAll.w(a, NotAttachedFilter.instance)
        val list = ArrayList<Rect>()
        for (composable in a) {
            // Every item must be an OccludeComposable here, since this cast sits outside the try
            // block.
            val oc = composable as OccludeComposable
            try {
                // Parent offsets turn local bounds into absolute ones, truncated to Int; e.g. x
                // 10, parentX 5, right 30 gives left 15 and right 35.
                val i = (oc.x + oc.parentX).toInt()
                val i1 = (oc.y + oc.parentY).toInt()
                val i2 = (oc.right + oc.parentX).toInt()
                val i3 = (oc.bottom + oc.parentY).toInt()
                // Rectangles with zero or negative width or height are left out.
                if (i2 > i && i3 > i1) {
                    list.add(Rect(i, i1, i2, i3))
                }
            } catch (e: Exception) {}
        }
        return list
    }

    override fun updateRoot(activity: Activity) {
        // The root view is null when the window is missing or reading it throws, and that null
        // still goes to the filter.
        val rootView: View? = try {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                decorView?.rootView
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        ListRemoveAll.w(items, ViewWindowFilter(rootView, 0))
    }

    override fun snapshot(): List<Any?> {
        ListRemoveAll.w(items, NotAttachedFilter.instance)
        // The returned list is a read-only view of items, so later additions and removals show
        // through it.
        return Collections.unmodifiableList(items)
    }

    override fun hasItems(): Boolean {
        return items.isNotEmpty()
    }

    fun addSpread(value: Any?) {
        if (value != null) {
            // Arrays, collections, iterables and iterators are spread into items, null is ignored,
            // and any other value throws.
            if (value !is Array<*>) {
                if (value is Collection<*>) {
                    items.addAll(value)
                } else if (value is Iterable<*>) {
                    for (element in value) {
                        items.add(element)
                    }
                } else {
                    if (value !is Iterator<*>) {
                        throw UnsupportedOperationException("Don't know how to spread " + value.javaClass)
                    }
                    val iterator = value as Iterator<*>
                    while (iterator.hasNext()) {
                        items.add(iterator.next())
                    }
                }
            } else if (value.isNotEmpty()) {
                items.ensureCapacity(items.size + value.size)
                Collections.addAll(items, *value)
            }
        }
    }

    fun hasInstanceOf(c: Class<*>): Boolean {
        for (item in items) {
            if (c.isAssignableFrom(item!!.javaClass)) {
                return true
            }
        }
        return false
    }

    fun findInstance(c: Class<*>): NotificationUpdater? {
        for (item in items) {
            // The class must match exactly here, whereas hasInstanceOf and findAllInstances also
            // accept subclasses.
            if (item!!::class.java == c) {
                return item as NotificationUpdater
            }
        }
        return null
    }

    fun findAllInstances(c: Class<*>): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        for (item in items) {
            if (c.isAssignableFrom(item!!.javaClass)) {
                list.add(item)
            }
        }
        return list
    }

    companion object {
        /**
         * Joins the simple class names of the items, e.g. "A | B"; an empty list gives an empty
         * string.
         */
        fun classNames(d: OcclusionRegistry): String {
            val list = ArrayList<String>()
            for (item in d.items) {
                list.add((item as Any).javaClass.simpleName)
            }
            return list.joinToString(" | ")
        }
    }

    /** Whether any node is marked for occlusion. */
    fun d(): Boolean = items.isNotEmpty()
}
