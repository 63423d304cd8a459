/*
 * Provides two static helpers: one builds a rectangle from two packed 64-bit values, and one
 * remembers an activity-result launcher across recompositions. rememberActivityLauncher wraps the
 * current contract and callback, remembers a saveable string key, requires a registry owner from
 * the composition, and remembers a holder plus a launcher built around it. A registration callback
 * built from the holder, registry, key, contract and callback is rebuilt when any of them changes.
 * An observer that wraps that callback is rebuilt when the registry, key or contract changes. The
 * remembered slots are read in a fixed order, so that order must stay the same across
 * compositions.
 */
package app.support2;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;

import functions.Function0;
import geometry.Rect;
import kotlin.jvm.functions.Function1;
import launcher.LauncherHolder;
import launcher.ManagedActivityLauncher;
import launcher.RegistryOwnerLocal;
import registry.RegistryOwner;
import ui.saveable.SaveableStateKt;

public abstract class ActivityResultHelpers {

    // Builds a rect from a packed offset (x, y) and a packed size (width, height).
    public static final Rect rectOf(long offset, long size) {
        // The high 32 bits of offset hold x and the low 32 bits hold y, each as raw float bits,
        // and size packs width and height the same way. For example, an offset of (10f, 20f) and a
        // size of (5f, 8f) give Rect(10, 20, 15, 28).
        int xBits = (int) (offset >> 32);
        float left = Float.intBitsToFloat(xBits);
        int yBits = (int) (offset & 0xffffffffL);
        float top = Float.intBitsToFloat(yBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat(xBits);
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + Float.intBitsToFloat(yBits);
        return new Rect(left, top, right, bottom);
    }

    public static final ManagedActivityLauncher rememberActivityLauncher(ActivityResultContract activityResultContract, Function1 function1, Composer composer) {
        androidx.compose.runtime.k1_2 contractState = androidx.compose.runtime.y_2.A(activityResultContract, composer);
        androidx.compose.runtime.k1_2 callbackState = androidx.compose.runtime.y_2.A(function1, composer);
        // The key factory is remembered once, so rememberSaveable gets the same generator on every
        // recomposition, and the saved string it returns is reused as an input below.
        Object keyFactory = composer.rememberedValue();
        Composer.Companion.getClass();
        androidx.compose.runtime.c1_2 empty = androidx.compose.runtime.m_2.b;
        if (keyFactory == empty) {
            keyFactory = new com.stripe.android.view.o(27);
            composer.updateRememberedValue(keyFactory);
        }
        String str = (String) SaveableStateKt.rememberSaveable2(new Object[0], null, (Function0) keyFactory, composer, 3072, 6);
        RegistryOwner owner = RegistryOwnerLocal.current(composer);
        // The function cannot run in a composition that provides no registry owner; it fails here
        // before anything else is remembered.
        if (owner == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
        }
        ActivityResultRegistry activityResultRegistry = owner.getActivityResultRegistry();
        Object obj = composer.rememberedValue();
        if (obj == empty) {
            obj = new LauncherHolder();
            composer.updateRememberedValue(obj);
        }
        LauncherHolder holder = (LauncherHolder) obj;
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == empty) {
            // The launcher is created only on the first composition; later calls return the same
            // instance with the same holder.
            rememberedValue = new ManagedActivityLauncher(holder, contractState);
            composer.updateRememberedValue(rememberedValue);
        }
        ManagedActivityLauncher launcher = (ManagedActivityLauncher) rememberedValue;
        // The single | operator makes every changed/changedInstance call run. Each call records
        // its input, so short-circuiting would skip some of the comparisons.
        boolean changedInstance = composer.changedInstance(holder) | composer.changedInstance(activityResultRegistry) | composer.changed(str) | composer.changedInstance(activityResultContract) | composer.changed(callbackState);
        Object rememberedValue2 = composer.rememberedValue();
        if (changedInstance || rememberedValue2 == empty) {
            com.stripe.android.link.ui.wallet.k_2 effect = new com.stripe.android.link.ui.wallet.k_2(holder, activityResultRegistry, str, activityResultContract, callbackState, 1);
            composer.updateRememberedValue(effect);
            rememberedValue2 = effect;
        }
        Function1 function12 = (Function1) rememberedValue2;
        // This uses a narrower key set than the callback above: the holder and the callback are
        // not included here.
        boolean changed = composer.changed(activityResultRegistry) | composer.changed(str) | composer.changed(activityResultContract);
        Object rememberedValue3 = composer.rememberedValue();
        if (changed || rememberedValue3 == empty) {
            rememberedValue3 = new androidx.compose.runtime.l0_2(function12);
            composer.updateRememberedValue(rememberedValue3);
        }
        androidx.compose.runtime.l0_2 disposableEffectObserver = (androidx.compose.runtime.l0_2) rememberedValue3;
        return launcher;
    }
}
