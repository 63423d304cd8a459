// Stand-in for lifecycle-runtime-compose's LifecycleEffect file (Android's lifecycle Compose
// effects) under the member names the code calls: the start/stop and resume/pause effects with one,
// two, three, any or no keys, and the bodies of their lifecycle observers. The served desktop jar
// holds the same file under its own member names, so it is not put on the class path beside this.
@file:JvmName("LifecycleEffectKt")

package androidx.lifecycle.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.z_2

private const val START_STOP = 0
private const val RESUME_PAUSE = 1

/** The scope a start effect runs in; its result runs on stop or when the effect leaves. */
class LifecycleStartStopEffectScope(override val lifecycle: Lifecycle) : LifecycleOwner

/** The scope a resume effect runs in; its result runs on pause or when the effect leaves. */
class LifecycleResumePauseEffectScope(override val lifecycle: Lifecycle) : LifecycleOwner

class LifecycleStopOrDisposeEffectResult(private val block: () -> Unit) {
    fun runStopOrDisposeEffect() = block()
}

class LifecyclePauseOrDisposeEffectResult(private val block: () -> Unit) {
    fun runPauseOrDisposeEffect() = block()
}

fun a(key: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(START_STOP, arrayOf(key), owner, effects, composer, LifecycleEffectSlot(key, owner, effects, changed, default, 0)::invoke)

fun d(key: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(RESUME_PAUSE, arrayOf(key), owner, effects, composer, LifecycleEffectSlot(key, owner, effects, changed, default, 1)::invoke)

fun k(key1: Any?, key2: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(START_STOP, arrayOf(key1, key2), owner, effects, composer, h_2(key1, key2, owner, effects, changed, default, 0)::invoke)

fun b(key1: Any?, key2: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(RESUME_PAUSE, arrayOf(key1, key2), owner, effects, composer, h_2(key1, key2, owner, effects, changed, default, 1)::invoke)

fun j(key1: Any?, key2: Any?, key3: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(START_STOP, arrayOf(key1, key2, key3), owner, effects, composer, i_2(key1, key2, key3, owner, effects, changed, default, 0)::invoke)

fun l(key1: Any?, key2: Any?, key3: Any?, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(RESUME_PAUSE, arrayOf(key1, key2, key3), owner, effects, composer, i_2(key1, key2, key3, owner, effects, changed, default, 1)::invoke)

fun r(keys: Array<Any?>, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(START_STOP, keys, owner, effects, composer, LifecycleKeysEffectLambda(keys, owner, effects, changed, default, 0)::invoke)

fun h(keys: Array<Any?>, owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(RESUME_PAUSE, keys, owner, effects, composer, LifecycleKeysEffectLambda(keys, owner, effects, changed, default, 1)::invoke)

fun o(owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(START_STOP, emptyArray(), owner, effects, composer, LifecycleOwnerEffectLambda(owner, effects, changed, default, 0)::invoke)

fun n(owner: LifecycleOwner, effects: Function1<*, *>, changed: Int, default: Int, composer: Composer, changedArg: Int): Any =
    effect(RESUME_PAUSE, emptyArray(), owner, effects, composer, LifecycleOwnerEffectLambda(owner, effects, changed, default, 1)::invoke)

/**
 * The effect as a restartable group: while the owner and keys stay the same, the observer
 * remembered before stays; a change disposes it and observes again. [restart] runs the effect again
 * when its scope recomposes.
 */
private fun effect(kind: Int, keys: Array<out Any?>, owner: LifecycleOwner, effects: Function1<*, *>, composer: Composer, restart: (Any?, Any?) -> Any?): Any {
    val c = composer.startRestartGroup(if (kind == START_STOP) 0x4c7a1e01 else 0x4c7a1e02)
    var invalid = c.changed(owner)
    for (key in keys) invalid = c.changed(key) or invalid
    if (invalid || c.rememberedValue() === Composer.Empty) {
        c.updateRememberedValue(DisposableEffectObserver { observe(kind, owner, effects) })
    }
    c.endRestartGroup()?.updateScope { next, flags -> restart(next, flags) }
    return Unit
}

/** Observes the owner's lifecycle; leaving removes the observer and runs the pending result. */
private fun observe(kind: Int, owner: LifecycleOwner, effects: Function1<*, *>): DisposableEffectResult {
    val lifecycle = owner.lifecycle
    val result = z_2()
    val scope: Any = if (kind == START_STOP) LifecycleStartStopEffectScope(lifecycle) else LifecycleResumePauseEffectScope(lifecycle)
    val observer = d_2(scope, result, effects, kind)
    lifecycle.addObserver(observer)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(observer)
            runPending(result)
        }
    }
}

private fun runPending(result: z_2) {
    when (val pending = result.element) {
        is LifecycleStopOrDisposeEffectResult -> pending.runStopOrDisposeEffect()
        is LifecyclePauseOrDisposeEffectResult -> pending.runPauseOrDisposeEffect()
    }
    result.element = null
}

@Suppress("UNCHECKED_CAST")
/** Start/stop observer body: ON_START runs the effects in [scope]; ON_STOP runs their result. */
fun p(scope: LifecycleStartStopEffectScope, result: z_2, effects: kotlin.jvm.functions.Function1<*, *>, source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_START -> result.element = (effects as (Any?) -> Any?)(scope)
        Lifecycle.Event.ON_STOP -> runPending(result)
        else -> {}
    }
}

@Suppress("UNCHECKED_CAST")
/** Resume/pause observer body: ON_RESUME runs the effects in [scope]; ON_PAUSE runs their result. */
fun g(scope: LifecycleResumePauseEffectScope, result: z_2, effects: kotlin.jvm.functions.Function1<*, *>, source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> result.element = (effects as (Any?) -> Any?)(scope)
        Lifecycle.Event.ON_PAUSE -> runPending(result)
        else -> {}
    }
}
