/*
 * Provides a Compose back handler and two corner-radius helpers. BackHandler keeps one callback
 * across recompositions and registers it with the OnBackPressedDispatcher found in the
 * composition, together with the current lifecycle owner. A side effect that runs after
 * composition keeps the callback's enabled flag in step. When the group can restart, it calls
 * itself again with the same arguments. roundedCorners builds a CornerRadii with the same packed
 * radius on all four corners, and isUniform tests for that shape with equal x and y.
 */
package app.support2;

import activity.support.OnBackPressedDispatcherOwner;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;
import backhandler.BackHandlerCallback;
import backhandler.BackHandlerLambda;
import backhandler.BackPressedOwnerProvider;
import function.Function0;
import geometry.CornerRadii;
import kotlin.jvm.functions.Function1;

public abstract class BackHandlers {
    public static final void BackHandler(boolean enabled, final Function0 onBack, int changed, Composer composer, final int defaults) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(-361453782);
        // Bit 0 of defaults means the enabled argument was omitted, so it is marked as settled (6)
        // and not compared. Otherwise the composer compares it, unless the caller already reported
        // it in bits 1-2: 4 means changed and 2 means unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            int enabledFlags = (startRestartGroup.changed(enabled) ? 4 : 2) | changed;
            dirty = enabledFlags;
        } else {
            dirty = changed;
        }
        // Bits 4-5 hold the same state for onBack: 32 means changed and 16 means unchanged.
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(onBack) ? 32 : 16;
        }
        // Mask 19 keeps bits 0, 1 and 4, and 18 means both arguments are reported unchanged. For
        // example, 2 | 16 = 18, so the body is skipped; if onBack changed, 32 replaces 16, the
        // masked value is 2, and the body runs.
        if ((dirty & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // An omitted argument defaults to enabled.
            if ((defaults & 1) != 0) {
                enabled = true;
            }
            androidx.compose.runtime.k1_2 currentOnBack = androidx.compose.runtime.y_2.A(onBack, startRestartGroup);
            Object callbackValue = startRestartGroup.rememberedValue();
            androidx.compose.runtime.c1_2 empty = androidx.compose.runtime.m_2.b;
            // The callback is created only on the first composition, from the enabled value at
            // that time. Later changes to enabled reach it through the effect below, not through a
            // new instance.
            if (callbackValue == empty) {
                callbackValue = new BackHandlerCallback(currentOnBack, enabled);
                startRestartGroup.updateRememberedValue(callbackValue);
            }
            final BackHandlerCallback backHandlerCallback = (BackHandlerCallback) callbackValue;
            // (dirty & 14) == 4 holds when enabled was reported changed, so the effect that
            // applies the enabled flag is rebuilt with the new value.
            boolean callbackChanged = startRestartGroup.changedInstance(backHandlerCallback) | ((dirty & 14) == 4);
            Object enabledEffect = startRestartGroup.rememberedValue();
            if (callbackChanged || enabledEffect == empty) {
                enabledEffect = new BackHandlerLambda(0, backHandlerCallback, enabled);
                startRestartGroup.updateRememberedValue(enabledEffect);
            }
            // The effect is recorded each time the body runs, so the enabled flag is applied again
            // after every composition that gets this far.
            startRestartGroup.recordSideEffect((Function0) enabledEffect);
            OnBackPressedDispatcherOwner dispatcherOwner = BackPressedOwnerProvider.current(startRestartGroup);
            // Without a dispatcher owner in the composition there is nothing to register with, so
            // this fails at once.
            if (dispatcherOwner == null) {
                throw new IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner".toString());
            }
            final OnBackPressedDispatcher onBackPressedDispatcher = dispatcherOwner.getOnBackPressedDispatcher();
            LifecycleOwner localLifecycleOwner = (LifecycleOwner) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            // The registration is rebuilt when the dispatcher, the lifecycle owner or the callback
            // instance differs from the previous composition.
            boolean dependenciesChanged = startRestartGroup.changedInstance(onBackPressedDispatcher) | startRestartGroup.changedInstance(localLifecycleOwner) | startRestartGroup.changedInstance(backHandlerCallback);
            Object registration = startRestartGroup.rememberedValue();
            if (dependenciesChanged || registration == empty) {
                registration = new androidx.lifecycle.i_2(onBackPressedDispatcher, localLifecycleOwner, backHandlerCallback, 16);
                startRestartGroup.updateRememberedValue(registration);
            }
            androidx.compose.runtime.y_2.c(localLifecycleOwner, onBackPressedDispatcher, (Function1) registration, startRestartGroup);
        }
        androidx.compose.runtime.s2_2 endRestartGroup = startRestartGroup.endRestartGroup();
        // The restart lambda captures the caller's changed and defaults flags, so a restart
        // repeats the same change tracking.
        if (endRestartGroup != null) {
            com.stripe.android.financialconnections.features.common.f_2 restart = new com.stripe.android.financialconnections.features.common.f_2(enabled, onBack, changed, defaults, 1);
            ((androidx.compose.runtime.d2_2) endRestartGroup).d = restart;
        }
    }

    public static final CornerRadii roundedCorners(float left, float top, float right, float bottom, long cornerRadius) {
        // The radius packs x in the high 32 bits and y in the low 32 bits.
        float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
        float radiusY = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL));
        // The pair is repacked in the same layout, x high and y low, and that one long is then
        // used for all four corners.
        long radius = (long) Float.floatToRawIntBits(radiusX) << 32
                | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new CornerRadii(left, top, right, bottom, radius, radius, radius, radius);
    }

    public static final boolean isUniform(CornerRadii cornerRadii) {
        long radius = cornerRadii.firstRadius;
        long x = radius >>> 32;
        // Uniform only when the first corner's x and y bits match and the other three corners
        // equal it bit for bit. Because bits are compared, 0.0 and -0.0 count as different.
        long y = radius & 4294967295L;
        return x == y && radius == cornerRadii.secondRadius && radius == cornerRadii.thirdRadius && radius == cornerRadii.fourthRadius;
    }
}
