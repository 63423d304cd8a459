package ui.saveable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.t_2
import io.sentry.i3_2
import java.util.Arrays
import jr.FactoryDispatcher
import jt.SaveDispatcher
import ss.Function0
import ss.Function2

/**
 * Saver used when no custom saver is passed to [rememberSaveable2].
 */
@JvmField
val DefaultSaver = i3_2(
    27,
    SaveDispatcher(5),
    LambdaDispatcher(0)
)

/**
 * Message for a value the registry cannot store. It points callers to a custom Saver.
 */
fun unsavableMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default implementation " +
            "only supports types which can be stored inside the Bundle. Please consider " +
            "implementing a custom Saver for this class and pass it to rememberSaveable()."

/**
 * Creates a saver from the given save and restore functions.
 */
fun createSaver(
    scope: Function2<*, *, *>,
    function: Function1<*, *>
): i3_2 {
    // Only the save function is wrapped with t_2. The restore function is passed through as given.
    val wrapped = t_2(scope)
    return i3_2(27, wrapped, function)
}

/**
 * Just like [rememberSaveable] except this function uses the provided [saver] to save and restore
 * the value.
 *
 * @param inputs A set of inputs such that, when any of them have changed, will cause the state to
 * reset and [init] to be rerun
 * @param saver The saver which defines how the state is saved
 * @param init A factory function that will be called only when there is no value to restore
 */
fun rememberSaveableWithKeys(
    vararg inputs: Any?,
    saver: i3_2,
    init: Function0<*>,
    composer: Composer,
    changed: Int
): Any? = rememberSaveable2(
    *inputs,
    saver = saver,
    init = init,
    composer = composer,
    changed = 0x180 or ((changed shl 3) and 0x1c00),
    defaults = 0,
)

fun rememberSaveable2(
    vararg inputs: Any?,
    saver: i3_2?,
    init: Function0<*>,
    composer: Composer,
    changed: Int,
    defaults: Int
): Any? {
    // Bit 2 of defaults selects DefaultSaver. With that bit clear, a null saver fails this cast.
    val activeSaver = (if ((defaults and 2) != 0) DefaultSaver else saver) as i3_2
    val compositeKeyHashCode = composer.compositeKeyHashCode
    // The key is the composite key hash in base 36, for example 35 becomes "z".
    val id = compositeKeyHashCode.toString(36)
    val registry = composer.consume(RegistryLocals.registry) as SaveableRegistry?
    var remembered = composer.rememberedValue()
    val empty = androidx.compose.runtime.m_2.b
    var value: Any? = null
    if (remembered === empty) {
        // Restoring happens only on the first composition at this position. A restore that yields
        // null falls back to init.
        val restored = registry?.takeRestored(id)
        @Suppress("UNCHECKED_CAST")
        val restoredValue = if (restored != null) (activeSaver.c as Function1<Any?, Any?>).invoke(restored) else null
        val initialValue = restoredValue ?: init.invoke()
        val created = SavedState(activeSaver, registry, id, initialValue, inputs)
        composer.updateRememberedValue(created)
        remembered = created
    }
    val holder = remembered as SavedState
    // Reuse the held value only while the inputs are unchanged
    if (Arrays.equals(inputs, holder.inputs)) {
        value = holder.value
    }
    // If the inputs changed or the held value is null, init runs again on this composition.
    if (value == null) {
        value = init.invoke()
    }
    // Any change in holder, registry, key, value or inputs rebuilds the update effect. The saver
    // is compared only when the 0x70 bits of changed do not already decide it.
    val invalid = composer.changedInstance(holder) or
            (((changed and 0x70) xor 0x30) > 32 && composer.changedInstance(activeSaver) || (changed and 0x30) == 32) or
            composer.changedInstance(registry) or composer.changed(id) or composer.changedInstance(value) or
            composer.changedInstance(inputs)
    var effect = composer.rememberedValue()
    val result: Any?
    if (!invalid && effect !== empty) {
        result = value
    } else {
        result = value
        val update = com.stripe.android.uicore.utils.a_2(holder, activeSaver, registry, id, result, inputs, 1)
        composer.updateRememberedValue(update)
        effect = update
    }
    @Suppress("UNCHECKED_CAST")
    composer.recordSideEffect(effect as Function0<Unit>)
    return result
}

fun rememberSaveable(
    vararg inputs: Any?,
    init: Function0<*>,
    composer: Composer
): Any? = rememberSaveable2(
    *inputs,
    saver = DefaultSaver,
    init = init,
    composer = composer,
    changed = 3456,
    defaults = 0,
)

fun rememberEmptySaveableState(composer: Composer): CaptureConfig {
    // This group must be closed by endReplaceGroup on every path.
    composer.startReplaceGroup(1967008021)
    val inputs = arrayOf<Any?>()
    val saver = CaptureConfig.saver
    var factory = composer.rememberedValue()
    if (factory === androidx.compose.runtime.m_2.b) {
        // The factory is remembered so the same init instance is passed on every composition.
        factory = FactoryDispatcher(7)
        composer.updateRememberedValue(factory)
    }
    val value = rememberSaveableWithKeys(
        *inputs,
        saver = saver,
        init = factory as Function0<*>,
        composer = composer,
        changed = 384
    ) as CaptureConfig
    // The registry is reassigned on every composition, so the value holds the current one.
    value.registry = composer.consume(RegistryLocals.registry) as SaveableRegistry?
    composer.endReplaceGroup()
    return value
}
