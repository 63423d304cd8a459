/*
 * Provides a multi-purpose base whose single value field holds a different object depending on
 * which constructor or kind built it. The possible values are a camera device or camera manager, a
 * service host, a hash map, a source-location list, a pool deque, or a store. Each method casts
 * value to the type it expects, so calling it on a holder built for another purpose throws
 * ClassCastException. The main method groups are a name-to-string-list map, a walk that collects
 * source locations for a node, a memoizing lookup, a bounded object pool, and checked reading of
 * encoded objects against a Class held in value. Subclasses supply resolveGroup, compute, getTag,
 * getLabel and getSourceCode.
 */
package app.core

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.util.Log

import androidx.compose.runtime.a_2
import androidx.compose.runtime.s0
import androidx.compose.runtime.ValuesAppender

import common.Preconditions

import config.ConfigHelper

import encoding.ConstructedObject
import encoding.DefiniteSequence
import encoding.Encodable
import encoding.EncodedObject
import encoding.LengthSequence
import encoding.PrimitiveObject
import encoding.TaggedObject

import environment.Environment

import guard.Guard

import headers.HeaderSet

import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import loader.ConvertingModelLoader
import loader.DataConverter
import loader.ModelLoader
import loader.ModelLoaderRegistry
import loader.ModelLoaderRegistryView

import org.slf4j.helpers.n

import parsing.SourceInfo

import pooling.PooledItem

import service.ServiceBody
import service.ServiceHost
import service.ServiceOwner
import service.ServiceProvider

import store.DefaultStore

import tooling.ParseException
import tooling.SourceLocation

import util.CharTable

import valuemap.StringValues

import values.ValueStore
import values.ValuesBuilder

abstract class AbstractHolder : ServiceProvider, ValuesBuilder, ModelLoaderRegistry {
    /**
     * The kind is fixed by the constructor and is read later by equals and toString.
     */
    val kind: Int
    val value: Any?

    constructor(
        value: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.value = value
    }

    constructor(
        host: ServiceHost
    ) {
        // Kind 4 holds a service host, and the host is null-checked before it is stored.
        this.kind = 4
        Preconditions.checkNotNull(host)
        this.value = host
    }

    constructor(
        cameraDevice: CameraDevice,
        guard: Guard?
    ) {
        // Kind 0 stores the camera device.
        this.kind = 0
        this.value = cameraDevice
    }

    constructor(context: Context, helper: ConfigHelper?) {
        this.kind = 1
        // Kind 1 stores the system camera manager, and the nullable cast lets value be null if the
        // service is absent.
        this.value = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
    }

    constructor(
        kind: Int
    ) {
        this.kind = kind
        // Kind 5 creates the HashMap used by getOrCompute and the name map, 7 the ArrayList that
        // addSource appends to, 8 the pool deque sized 20 for recycle, and 9 a ValueStore. Every
        // other kind gets a DefaultStore.
        this.value = when (kind) {
            5 -> HashMap<Any?, Any?>()
            7 -> ArrayList<Any?>()
            8 -> {
                CharTable.chars
                ArrayDeque<Any?>(20)
            }

            9 -> ValueStore()
            else -> DefaultStore()
        }
    }

    override fun build(v: ModelLoaderRegistryView): ModelLoader {
        // The value must be a DataConverter, and it is wrapped in a new ConvertingModelLoader on
        // every call.
        return ConvertingModelLoader(value as DataConverter, 2)
    }

    open fun recycle(h: PooledItem?) {
        val pool = this.value as ArrayDeque<PooledItem?>
        // The pool is capped at 20 entries and further items are dropped. A null item makes
        // ArrayDeque.offer throw NullPointerException.
        if (pool.size < 20) {
            pool.offer(h)
        }
    }

    open fun visit(file: s0?, o: Any?) {
        // A null file is ignored, and a null target records the file's own location. Otherwise the
        // target is searched for through matches. If that finds nothing and the file's e flag is
        // false, the file is still recorded.
        if (file != null) {
            if (o == null) {
                addSource(file, null)
                return
            }
            if (!matches(file, o)) {
                if (!file.e) {
                    addSource(file, null)
                }
            }
        }
    }

    abstract fun resolveGroup(p0: a_2?): s0?

    open fun toGroup(o: Any?): s0? {
        // An a_2 child is resolved through the subclass's resolveGroup, which may return null, and
        // an s0 child passes through. Any other type throws.
        return when (o) {
            is a_2 -> {
                val d0 = resolveGroup(o)
                d0
            }

            is s0 -> o
            else -> {
                throw IllegalStateException("Unexpected child source info $o")
            }
        }
    }

    // Validation hook for subclasses; accepts every name by default.
    open fun checkName(name: String) {
    }

    // Validation hook for subclasses; accepts every value by default.
    open fun checkValue(value: String) {
    }

    open fun closeAll() {
        // The value must be a ServiceHost, and its owner is checked with checkReady before execute
        // runs.
        val owner = (value as ServiceHost).owner
        ServiceHost.checkReady(owner)
        owner.execute()
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            // Kind 6 compares by reference, and all other kinds defer to the inherited equals.
            6 -> {
                return this === other
            }

            else -> {
                return super.equals(other)
            }
        }
    }

    override fun getContext(): Context? {
        // This throws NullPointerException on every call unless a subclass overrides it, as do
        // getOwner, getEnvironment, getHeaders and getBody.
        throw NullPointerException()
    }

    override fun getOwner(): ServiceOwner? {
        throw NullPointerException()
    }

    override fun getEnvironment(): Environment? {
        throw NullPointerException()
    }

    override fun addAll(name: String, values: MutableList<String>) {
        // The list is created, and the name checked, before any value is validated. A rejected
        // value therefore adds none of the values but can leave an empty list registered under the
        // name.
        val list = getOrCreateList(name)
        values.forEach { checkValue(it) }
        list.addAll(values)
    }

    open fun addValue(name: String, value: String) {
        // Here the value is checked before the list is looked up, so a rejected value changes
        // nothing.
        this.checkValue(value)
        getOrCreateList(name).add(value)
    }

    open fun appendAll(stringValues: StringValues) {
        stringValues.forEach(ValuesAppender(this, 25))
    }

    open fun addSource(file: s0, o: Any?) {
        // The file's b string is parsed only when it is non-empty. A ParseException is logged and
        // nothing is recorded. With no target, the location has no count. Otherwise it counts
        // earlier siblings whose group's b starts with "C". For example, children [C-group,
        // transparent group holding two C-groups, target] give a count of 3.
        var location: SourceLocation? = null
        val b = file.b
        val info: SourceInfo? = if (b != null && b.length != 0) {
            try {
                n.d(b)
            } catch (e: ParseException) {
                Log.e("ComposeInternal", e.reason, e)
                null
            }
        } else {
            null
        }
        if (info != null) {
            if (o == null) {
                location = SourceLocation(info, null)
            } else {
                val children = file.d
                var callCount = 0
                if (children != null) {
                    val size: Int = children.size
                    for (i in 0 until size) {
                        val child = children[i]
                        // Counting stops at the target, so only earlier siblings count. If the
                        // target is absent, every child is counted.
                        if (child == o) {
                            break
                        }
                        val group = toGroup(child)
                        if (group != null) {
                            val key = group.a
                            // Groups keyed -127 without source info are transparent: count their children instead.
                            if ((key == -127 || key == 0 && child is a_2 && getSourceCode(child) == -127) && group.b == null) {
                                val grandChildren = group.d
                                if (grandChildren != null) {
                                    val size2 = grandChildren.size
                                    for (i2 in 0 until size2) {
                                        val inner = toGroup(grandChildren[i2])
                                        if (inner != null) {
                                            val b2 = inner.b
                                            if (b2 != null && b2.startsWith("C")) {
                                                callCount++
                                            }
                                        }
                                    }
                                }
                                // A transparent group contributes only its children's count, never
                                // itself.
                                continue
                            }
                        }
                        if (group != null) {
                            val b2 = group.b
                            if (b2 != null && b2.startsWith("C")) {
                                callCount++
                            }
                        }
                    }
                }
                location = SourceLocation(info, callCount)
            }
        }
        // The value must be the ArrayList created for kind 7.
        if (location != null) {
            (value as ArrayList<SourceLocation>).add(location)
        }
    }

    open fun checkType(s: EncodedObject) {
        // The value must be a Class, and the object must be an instance of it.
        if (!(value as Class<*>).isInstance(s)) {
            throw IllegalStateException("unexpected object: ${s.javaClass.name}")
        }
    }

    abstract fun compute(p0: Any?): Any?

    override fun names(): Set<String> {
        // This returns the map's live key view, so later additions show up in it.
        return (value as MutableMap<String, List<String>>).keys
    }

    open fun getOrCreateList(name: String): MutableList<String> {
        // A missing entry, or one mapped to null, gets a new list. checkName runs before the
        // insert, so a rejected name stores nothing.
        return (value as MutableMap<String, MutableList<String>>)[name] ?: ArrayList<String>()
            .apply {
                this@AbstractHolder.checkName(name)
                (this@AbstractHolder.value as MutableMap<String, MutableList<String>>)[name] = this
            }
    }

    /**
     * A leaf whose e flag is false always matches. Otherwise an Int target i matches when c <= i <
     * f, or when c == f == i. With c=3 and f=7, i from 3 to 6 matches, and with c=f=5 only 5
     * matches. For a parent, the first matching child wins, so the innermost location is recorded
     * first and each enclosing one after it.
     */
    open fun matches(s: s0, o: Any?): Boolean {
        val children = s.d
        if (children == null) {
            if (!s.e) {
                addSource(s, null)
                return true
            }
            val f = s.f
            if (o is Int) {
                val i = o.toInt()
                val c = s.c
                if ((c <= i && i < f) || (c == f && c == i)) {
                    addSource(s, null)
                    return true
                }
            }
        } else {
            for (index in children.indices) {
                val o2 = children[index]
                when (o2) {
                    is a_2 -> if (o2 == o) {
                        addSource(s, o2)
                        return true
                    }

                    is s0 -> if (matches(o2, o)) {
                        addSource(s, o2)
                        return true
                    }

                    else -> throw IllegalStateException("Unexpected child source info $o2")
                }
            }
        }
        return false
    }

    @Throws(IOException::class)
    open fun fromBytes(bs: ByteArray): EncodedObject {
        // The bytes are parsed, then checked against the expected Class before they are returned.
        val s = EncodedObject.fromByteArray(bs)
        checkType(s)
        return s
    }

    open fun fromConstructed(v: ConstructedObject): EncodedObject {
        // By default implicit constructed encodings are rejected, and fromPrimitive likewise
        // rejects primitive ones.
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    open fun fromPrimitive(t: PrimitiveObject): EncodedObject {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }

    open fun getOrCompute(o: Any?): Any? {
        val value1 = value as HashMap<Any?, Any?>
        // compute runs while the map's lock is held, so concurrent callers wait for it. Because
        // containsKey is used, null results are cached too.
        synchronized(value1) {
            return if (!value1.containsKey(o)) {
                val obj: Any? = compute(o)
                value1[o] = obj
                obj
            } else { value1[o] }
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 3 returns the value as its string form, so that value must be a String.
            3 -> { return this.value as String }
            else -> { return super.toString() }
        }
    }

    override fun getHeaders(): HeaderSet {
        throw NullPointerException()
    }

    open fun getFirst(name: String): String? {
        // This returns null both for an unknown name and for a name whose list is empty.
        return this.getValues(name)?.firstOrNull()
    }

    abstract fun getTag(): String

    override fun entries(): MutableSet<MutableMap.MutableEntry<String, List<String>>> {
        val set = (value as MutableMap<String, List<String>>).entries
        // The returned set is read-only but still reflects later changes to the map.
        return Collections.unmodifiableSet(set)
    }

    override fun getValues(name: String): List<String>? {
        return (value as MutableMap<String, MutableList<String>>)[name]
    }

    override fun getBody(): ServiceBody {
        throw NullPointerException()
    }

    @Throws(HolderException::class)
    open fun getUnknownNames(): Set<Any?> {
        return Collections.emptySet()
    }

    abstract fun getLabel(): String

    open fun readObject(g: TaggedObject, explicit: Boolean): EncodedObject {
        Guard.check(g)
        val base: Encodable = g.base
        val s: EncodedObject = if (explicit) {
            // An explicit read rejects implicit tags, then converts and type-checks the base.
            if (!g.isExplicit()) {
                throw IllegalStateException("object implicit - explicit expected.")
            }
            val b: EncodedObject = base.toPrimitive()
            checkType(b)
            b
        } else {
            val explicitness = g.explicitness
            // An implicit read rejects explicitness 1. Explicitness 3 wraps the base according to
            // sequenceType: 0 gives a DefiniteSequence, 1 gives a LengthSequence with 0, and
            // anything else gives a LengthSequence with 1, each with cachedLength -1. Explicitness
            // 4 dispatches on whether the base is constructed.
            if (1 == explicitness) {
                throw IllegalStateException("object explicit - implicit expected.")
            }
            val b2 = base.toPrimitive()
            val v: ConstructedObject
            when (explicitness) {
                3 -> {
                    v = when (g.sequenceType) {
                        0 -> {
                            DefiniteSequence(b2)
                        }

                        1 -> {
                            LengthSequence(b2, 0).apply { cachedLength = -1 }
                        }

                        else -> {
                            LengthSequence(b2, 1).apply { cachedLength = -1 }
                        }
                    }
                    fromConstructed(v)
                }

                4 -> {
                    if (b2 is ConstructedObject) {
                        fromConstructed(b2)
                    } else {
                        fromPrimitive(b2 as PrimitiveObject)
                    }
                }

                else -> {
                    checkType(b2)
                    b2
                }
            }
        }
        // Every path ends with this check, so results from fromConstructed and fromPrimitive are
        // validated too.
        checkType(s)
        return s
    }

    abstract fun getSourceCode(p0: a_2?): Int
}
