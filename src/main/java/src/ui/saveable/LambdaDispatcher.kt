/*
 * Acts as a single-argument function whose behaviour is fixed by the integer id given at
 * construction. invoke switches on that id, casts the argument to the type that branch expects,
 * and then returns it, maps it to a new value, or changes it in place. A mismatched argument fails
 * at the cast with a ClassCastException. Branches return UnitValue.INSTANCE, null or true when
 * they produce no value. The id is the only state, and only branch 1 takes a lock.
 */
package ui.saveable

import androidx.compose.ui.semantics.SemanticsProperties
import app.helpers.InterceptorBlock
import c4.ScopeBlock
import com.stripe.android.link.serialization.PopupPayload
import es.Outcome
import es.UnitValue
import animation.TextMeasureState
import fr.TransformBlock
import jr.SendPhases
import kr.ReceivePhases
import okhttp3.OkHttpClient
import q2.ChangeEvent
import q2.SharedRegistry
import r7.Target
import app.support2.ContentTypeResolver
import app.support2.SerializerExtensions
import app.support2.StringKeys
import app.bridge3.StableConfig
import app.bridge3.StableOptions
import app.bridge3.StableState
import tq.Client
import tr.EntryPair
import tr.KeyWrapper
import ut.ClassLoaderContent
import app.client.Handle
import y1.DefaultShapes
import y1.DefaultSizes
import y1.DefaultSpacing
import y1.DefaultWidths
import y1.LayoutState
import y1.LocalProviders
import y1.ScrollState
import yt.ClassChecks
import z3.SemanticsHelper
import z3.SemanticsReceiver
import zq.PluginSupport
import zs.ClassDescriptor
import zt.JsonBuilder

/**
 * Ids 0 to 28 each select one branch; any other id, negatives included, reaches the ScopeBlock
 * path at the end.
 */
class LambdaDispatcher(@JvmField val id: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> return p1
            1 -> {
                // Notify every registered observer while holding the shared lock
                synchronized(SharedRegistry.lock) {
                    val observers = SharedRegistry.writeObservers
                    // The size is read once, so observers appended during the loop are skipped
                    // this round. JVM monitors are reentrant, so an observer that locks
                    // SharedRegistry.lock again on this thread does not block.
                    val size = (observers as Collection<*>).size
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        ((observers as List<*>)[index] as Function1<Any?, Any?>).invoke(p1)
                    }
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                p1 as ChangeEvent
                SharedRegistry.defaultObserver
                return UnitValue.INSTANCE
            }
            3 -> return PopupPayload.a(p1 as JsonBuilder)
            4 -> {
                // Branches 4 to 7 check the argument type only through the cast, and all of them
                // return null instead of Unit.
                p1 as Outcome
                return null
            }
            5 -> {
                p1 as Outcome
                StableState.stability
                return null
            }
            6 -> {
                p1 as Outcome
                StableConfig.stability
                return null
            }
            7 -> {
                p1 as Outcome
                StableOptions.stability
                return null
            }
            8 -> {
                p1 as JsonBuilder
                // Sets the four options directly on the builder passed in and returns Unit, not
                // the builder, so callers keep their own reference.
                p1.encodeDefaults = true
                p1.ignoreUnknownKeys = true
                p1.isLenient = true
                p1.allowSpecialFloats = true
                return UnitValue.INSTANCE
            }
            9 -> {
                p1 as Target
                return UnitValue.INSTANCE
            }
            10 -> {
                p1 as Client
                PluginSupport.logger
                val sendInterceptor = InterceptorBlock(3, null, 5)
                // One interceptor is added to the send pipeline and two to the receive pipeline.
                p1.sendPipeline.intercept(SendPhases.phase, sendInterceptor)
                val transform = TransformBlock(p1, null)
                val pipeline = p1.receivePipeline
                val phase = ReceivePhases.phase
                // Both receive interceptors share a single phase and are added in this order, the
                // transform before the second InterceptorBlock; swapping these lines changes that
                // order.
                pipeline.intercept(phase, transform)
                pipeline.intercept(phase, InterceptorBlock(3, null, 6))
                return UnitValue.INSTANCE
            }
            11 -> {
                return UnitValue.INSTANCE
            }
            12 -> {
                p1 as Handle
                return UnitValue.INSTANCE
            }
            13 -> {
                p1 as Map.Entry<*, *>
                // Branches 13 and 14 mirror each other: 13 unwraps a KeyWrapper key to its
                // content, and 14 wraps a String key. Each passes the entry value through
                // unchanged.
                return EntryPair((p1.key as KeyWrapper).content, p1.value)
            }
            14 -> {
                p1 as Map.Entry<*, *>
                return EntryPair(StringKeys.wrap(p1.key as String), p1.value)
            }
            15 -> {
                p1 as KeyWrapper
                return p1.content
            }
            16 -> {
                return StringKeys.wrap(p1 as String)
            }
            17 -> {
                p1 as ClassDescriptor
                // Falls back only when the resolver returns null: a polymorphic descriptor gets a
                // ClassLoaderContent, and any other gives null.
                return ContentTypeResolver.resolve(p1) ?: (if (ClassChecks.isPolymorphic(p1)) ClassLoaderContent(p1) else null)
            }
            18 -> {
                p1 as ClassDescriptor
                val serializer = ContentTypeResolver.resolve(p1) ?: (if (ClassChecks.isPolymorphic(p1)) ClassLoaderContent(p1) else null)
                // Performs the same lookup as branch 17; a found serializer is made nullable,
                // while null is returned unwrapped.
                return serializer?.let { SerializerExtensions.nullable(it) }
            }
            19 -> {
                p1 as OkHttpClient.Builder
                p1.h = false
                p1.i = false
                p1.f = true
                return UnitValue.INSTANCE
            }
            20 -> {
                p1 as OkHttpClient
                return UnitValue.INSTANCE
            }
            21 -> {
                SemanticsHelper.setIndex(p1 as SemanticsReceiver, 0)
                return UnitValue.INSTANCE
            }
            22 -> {
                p1 as ScrollState
                DefaultSizes.size
                // Branches 22, 23 and 27 act as predicates that return true for any argument of
                // the right type.
                return true
            }
            23 -> {
                p1 as DefaultSpacing
                androidx.compose.material.c_2.a
                return true
            }
            24 -> {
                p1 as SemanticsReceiver
                DefaultWidths.width
                return UnitValue.INSTANCE
            }
            25 -> {
                p1 as TextMeasureState
                p1.duration = 1332
                // Over a duration of 1332, this sets a frame at 0 with value 0 and another at 666,
                // half the duration, with value 290.
                p1.addFrame(0, 0.0f).easing = DefaultShapes.easing
                p1.addFrame(666, 290.0f)
                return UnitValue.INSTANCE
            }
            26 -> {
                p1 as TextMeasureState
                p1.duration = 1332
                p1.addFrame(666, 0.0f).easing = DefaultShapes.easing
                val value = 290.0f
                // Reads duration after it was set at 1332, so the last frame lands at 1332 with
                // value 290; this must stay after the assignment.
                p1.addFrame(p1.duration, value)
                return UnitValue.INSTANCE
            }
            27 -> {
                p1 as LayoutState
                return true
            }
            28 -> {
                p1 as SemanticsReceiver
                val isContainer = SemanticsProperties.IsContainer
                // Marks the receiving semantics node as a container.
                p1.set(isContainer, true)
                return UnitValue.INSTANCE
            }
        }
        // This is the default path for every id not matched above, and it requires a ScopeBlock
        // argument.
        p1 as ScopeBlock
        LocalProviders.local
        return UnitValue.INSTANCE
    }

}
