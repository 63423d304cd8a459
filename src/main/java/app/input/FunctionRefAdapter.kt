/*
 * Dispatches one-argument calls by the kind code given at construction. Each branch casts the
 * argument and the stored receiver to fixed types and forwards to one operation, so one class can
 * stand for many function references. Most kinds delegate directly. Kind 5 toggles an interaction
 * node, kind 6 inspects the app's startup provider metadata, kind 10 turns a key event into a text
 * edit through handleKey, and any other kind builds an HTTP client from the engine's shared one. A
 * wrong argument or receiver type for the chosen kind fails with a ClassCastException.
 */
package app.input

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.actions.KeyCommandAction
import app.config.InstanceOptions
import app.data.AnalyticsSession
import app.data.PreferenceStore
import app.editing.EditorValue
import app.editing.InsertTextCommand
import app.editsession.EditSession
import app.events.AppEvent
import app.handler.EventHandler
import app.interaction.InteractionEvent
import app.keys.KeyEventTypes
import input.KeyEventWrapper
import app.network.NetworkEngine
import app.platform.ComponentRegistry
import app.service.ServiceFactory
import app.service.ServiceInstance
import app.text.EventRegistry
import app.textcore.TextRanges
import app.timeout.TimeoutSettings
import app.ui.InteractionNode
import app.ui.InteractionTask
import et.g0_2
import et.m1_2
import fs.IterableHelpers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j_2
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * kind is kept here to pick the branch in invoke; every other constructor value is passed on to
 * j_2 unchanged.
 */
class FunctionRefAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : j_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val s1 = p1 as String
                return (receiver as PreferenceStore).readPreference(s1)
            }
            1 -> {
                val s1 = p1 as String
                return (receiver as PreferenceStore).removePreference(s1)
            }
            2 -> {
                val s1 = p1 as String
                return (receiver as AnalyticsSession).get(s1)
            }
            3 -> {
                val s1 = p1 as String
                return (receiver as AnalyticsSession).find(s1)
            }
            4 -> {
                val e = p1 as Throwable
                (receiver as m1_2).k(e)
                return Unit
            }
            5 -> {
                val booleanValue = p1 as Boolean
                val receiver = this.receiver as InteractionNode
                // True activates the node; false first hands every pending interaction to a new
                // task in the node's scope, then empties the set and deactivates.
                if (booleanValue) {
                    receiver.activate()
                } else {
                    val source = receiver.interactionSource
                    val pending = receiver.pendingInteractions
                    // Without an interaction source no tasks are launched, but the pending set is
                    // still cleared and the node deactivated below.
                    if (source != null) {
                        // Walks the occupied slots of the pending set and launches a task for each entry
                        val elements = pending.elements
                        val metadata = pending.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Each metadata long packs eight control bytes; the whole word is
                                // skipped when every byte has its high bit set and the next bit
                                // clear, so no occupied slot is inside.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Yields 8 for every word but the last and 7 for the last;
                                    // e.g. metadata size 3 gives lastIndex 1, so word 0 reads 8
                                    // slots and word 1 reads 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A control byte below 128 marks an occupied slot, whose
                                        // element sits at index i * 8 + j.
                                        if ((slot and 0xffL) < 128L) {
                                            val interaction = elements[(i shl 3) + j] as InteractionEvent
                                            g0_2.C(receiver.scope(), null, null, InteractionTask(receiver, interaction, null), 3)
                                        }
                                        slot = slot shr 8
                                    }
                                    // Only the last word gives a count below 8, so this ends the
                                    // scan after it.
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
                    pending.clear()
                    receiver.deactivate()
                }
                return Unit
            }
            6 -> {
                val context = p1 as Context
                val packageManager = context.packageManager
                val packageName = context.packageName
                var z = false
                // Returns true only when the app declares the androidx.startup
                // InitializationProvider and its meta-data has the ProcessLifecycleInitializer
                // key.
                try {
                    val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
                    if (providers != null) {
                        for (info in providers) {
                            if (info.name == "androidx.startup.InitializationProvider") {
                                val providerInfo = packageManager.getProviderInfo(ComponentName(packageName, info.name), PackageManager.GET_META_DATA)
                                val metaData: BaseBundle? = providerInfo.metaData
                                if (metaData != null && metaData.containsKey("androidx.lifecycle.ProcessLifecycleInitializer")) {
                                    z = true
                                    break
                                }
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.d("StartupProviderChecker", "androidx.startup.InitializationProvider not found.")
                }
                return z
            }
            7 -> {
                val d = p1 as Continuation<*>
                return (receiver as io.ktor.utils.io.k_2).i(d)
            }
            8 -> {
                val b1 = p1 as InstanceOptions?
                val d: ServiceInstance
                // Null options fall back to ServiceInstance.DEFAULT_OPTIONS; the factory is looked
                // up in the registry on each call.
                if (b1 == null) {
                    val c = ComponentRegistry.getInstance().get(ServiceFactory::class.java) as ServiceFactory
                    d = c.create(ServiceInstance.DEFAULT_OPTIONS)
                } else {
                    d = (ComponentRegistry.getInstance().get(ServiceFactory::class.java) as ServiceFactory).create(b1)
                }
                return d
            }
            9 -> {
                val t = p1 as AppEvent
                (receiver as EventHandler).handle(t)
                return Unit
            }
            10 -> {
                val a2 = (p1 as KeyEventWrapper).nativeKeyEvent
                val a = receiver as EventRegistry
                return handleKey(a2, a)
            }
            else -> {
                val y0 = p1 as TimeoutSettings?
                val d = (receiver as NetworkEngine).config

                // The builder starts as a copy of the shared client, then gets its own new
                // Dispatcher in place of the copied one.
                val builder = (NetworkEngine.sharedClient.value as OkHttpClient).newBuilder()
                builder.dispatcher(Dispatcher())
                // The customizer runs before the timeout calls below, so those calls come after
                // whatever it sets.
                d.builderCustomizer.invoke(builder)
                if (y0 != null) {
                    val b = y0.primaryTimeoutMillis
                    val l = 0L
                    if (b != null) {
                        val longValue = b.toLong()
                        // Long.MAX_VALUE stands for no timeout, which OkHttp expresses as 0
                        builder.b(if (longValue == Long.MAX_VALUE) 0L else longValue, TimeUnit.MILLISECONDS)
                    }
                    // The I/O timeout feeds both c and d; e.g. 5000 passes 5000 to each, while
                    // Long.MAX_VALUE passes 0 to each.
                    val c2 = y0.ioTimeoutMillis
                    if (c2 != null) {
                        val longValue = c2.toLong()
                        val l1 = if (longValue == Long.MAX_VALUE) 0L else longValue
                        val unit = TimeUnit.MILLISECONDS
                        builder.c(l1, unit)
                        builder.d(if (longValue != Long.MAX_VALUE) longValue else l, unit)
                    }
                }
                return builder.build()
            }
        }
    }

    /**
     * Returns whether the key event was consumed, either as typed text or as a mapped key command.
     */
    private fun handleKey(a2: KeyEvent, a: EventRegistry): Boolean {
        // Only key-down events (action 0) with a non-control unicodeChar yield an insert; a dead
        // key sets the high bit, so its negative value passes isISOControl.
        val command: InsertTextCommand?
        if (a2.action == 0 && !Character.isISOControl(a2.unicodeChar)) {
            val deadKeyState = a.deadKeyState
            val unicodeChar = a2.unicodeChar
            var codePoint: Int?
            // The high bit marks a dead key that combines with the next character
            if ((unicodeChar and Int.MIN_VALUE) != 0) {
                // The accent is kept without its flag bit and nothing is inserted until the next
                // character arrives.
                deadKeyState.pendingDeadChar = unicodeChar and 0x7fffffff
                codePoint = null
            } else {
                val pending = deadKeyState.pendingDeadChar
                if (pending != null) {
                    deadKeyState.pendingDeadChar = null
                    // The stored accent is used once and then dropped; e.g. a pending acute accent
                    // followed by 'e' yields the combined 'é'.
                    val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                    codePoint = deadChar
                    // getDeadChar returns 0 when the pair does not combine, so the typed character
                    // is inserted alone and the accent is lost.
                    if (deadChar == 0) {
                        codePoint = null
                    }
                    if (codePoint == null) {
                        codePoint = unicodeChar
                    }
                } else {
                    codePoint = unicodeChar
                }
            }
            if (codePoint != null) {
                // appendCodePoint writes a surrogate pair for characters above the basic plane.
                val s1 = StringBuilder().appendCodePoint(codePoint).toString()
                command = InsertTextCommand(s1, 1)
            } else {
                command = null
            }
        } else {
            command = null
        }
        val positionState = a.positionState
        val editable = a.editable
        val z1: Boolean
        if (command != null) {
            // A character on a non-editable field is not inserted and the event reports
            // unconsumed.
            if (editable) {
                a.applyCommands(IterableHelpers.i(command))
                // The cached position is reset because the insertion moved the text.
                positionState.cachedPosition = null
                z1 = true
            } else {
                z1 = false
            }
        } else if (KeyEventTypes.typeOf(a2) == 2) {
            // A key with no text of its own can map to a command; commands that edit text need an
            // editable field, others run anyway.
            val keyCommand = a.keyMapping.commandFor(a2)
            if (keyCommand != null && (!keyCommand.editsText || editable)) {
                val handled = Ref.BooleanRef()
                // handled starts true, and the action may set it to false to report the key as not
                // consumed.
                handled.element = true
                val action = KeyCommandAction(keyCommand, a, handled, 14)
                val layout = a.layoutHolder.layoutResult()
                val value = a.textValue
                val mapping = a.offsetMapping
                // The command runs against a session built from the current value, mapping, layout
                // and position state, and any edits stay in that session.
                val session = EditSession(value, mapping, layout, positionState)
                action.invoke(session)
                val text = session.text
                // onValueChange fires only when the text or the selection actually differs, so a
                // no-op command sends no update.
                if (!TextRanges.areEqual(session.selection, value.selection) || text != value.text) {
                    val newValue = EditorValue.copyOf(value, text, session.selection, 4)
                    a.onValueChange.invoke(newValue)
                }
                // The tracker is flagged for every command that runs, even when the value did not
                // change.
                val tracker = a.changeTracker
                if (tracker != null) {
                    tracker.changed = true
                }
                z1 = handled.element
            } else {
                z1 = false
            }
        } else {
            z1 = false
        }
        return z1
    }
}
