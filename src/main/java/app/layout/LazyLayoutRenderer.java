/*
 * Emits a lazy, scrollable layout as a restartable Compose function. It first decides for each
 * argument whether its value changed since the last composition and packs the answers into two bit
 * sets, three bits per argument. When it finds a change, or the composer forces a run, it
 * remembers an items property, a scroll callback, a coroutine scope and a measure function, and
 * rebuilds each one only when the arguments it reads change. It then chains modifiers and passes
 * them, with the measure block, to l_2.c, and it records its own arguments for a restart.
 */
package app.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import coroutines.CoroutineScope;
import functions.Function2;
import kotlin.jvm.functions.Function1;

public abstract class LazyLayoutRenderer {
    /**
     * In defaults, bits 0x200, 0x400, 0x800 and 0x1000 mark scrollState, itemProvider,
     * flingBehavior and prefetchState as left out; each of these is replaced with null before use.
     */
    public static final void renderLazyLayout(Modifier modifier, lazylist.LazyLayoutState state,
            measure.MeasurePolicy measurePolicy, boolean isVertical, gestures.Arrangement arrangement,
            boolean userScrollEnabled, effects.Padding padding, ui.ScrollState scrollState,
            measure.ItemProvider itemProvider, ui.FlingBehavior flingBehavior, measure.PrefetchState prefetchState,
            Function1 content, Composer composer, int changed, int changed1, int defaults) {
        // Both branches below reach endRestartGroup, so this group is closed on either path.
        Composer restartComposer = composer.startRestartGroup(924924659);
        // Record which arguments changed since the last composition.
        int dirty;
        // Each argument owns a three-bit slot. When the caller left a slot at 0, the composer
        // compares the value itself and stores 4 for changed or 2 for unchanged; otherwise the
        // caller's bits are kept. Example: a new modifier makes the low slot 4.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(measurePolicy) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changed(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changed(isVertical) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.changed(arrangement) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= restartComposer.changed(userScrollEnabled) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.changed(padding) ? 8388608 : 4194304;
        }
        // The 0x6000000 slot always gets both flag bits (6 on the 2/4 scale), so it never counts
        // as changed.
        int dirtyAll = dirty | 0x6000000;
        int scrollStateDefault = defaults & 0x200;
        if (scrollStateDefault != 0) {
            // A left-out scrollState gets the same both-bits mark in its 0x30000000 slot and is
            // not compared.
            dirtyAll = dirty | 0x36000000;
        } else if ((changed & 0x30000000) == 0) {
            dirtyAll |= restartComposer.changed(scrollState) ? 536870912 : 268435456;
        }
        int itemProviderDefault = defaults & 0x400;
        measure.ItemProvider currentItemProvider = itemProvider;
        int dirty1;
        if (itemProviderDefault != 0) {
            // In changed1, itemProvider uses slot 0x6, fling uses 0x30, prefetch uses 0x180 and
            // content uses 0xc00; a left-out argument is marked with both bits.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (restartComposer.changed(itemProvider) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int flingDefault = defaults & 0x800;
        if (flingDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= restartComposer.changed(flingBehavior) ? 32 : 16;
        }
        int prefetchDefault = defaults & 0x1000;
        if (prefetchDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= restartComposer.changed(prefetchState) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= restartComposer.changedInstance(content) ? 2048 : 1024;
        }
        ui.ScrollState currentScrollState;
        ui.FlingBehavior currentFlingBehavior;
        measure.PrefetchState currentPrefetchState;
        // The masks keep bit 0 and the lower flag bit of every slot. The first argument is false
        // only when every slot has that bit set, as 2 and 6 do, and bit 0 is clear; a single slot
        // of 4, such as a changed modifier, makes it true.
        if (restartComposer.shouldExecute((dirtyAll & 0x12492493) != 306783378 || (dirty1 & 0x493) != 1170,
                dirtyAll & 1)) {
            // Arguments left out fall back to null.
            if (scrollStateDefault != 0) {
                // A left-out argument becomes null here and in the next checks, and these nulls
                // also feed the remember checks and the restart arguments.
                currentScrollState = null;
            } else {
                currentScrollState = scrollState;
            }
            if (itemProviderDefault != 0) {
                currentItemProvider = null;
            }
            if (flingDefault != 0) {
                currentFlingBehavior = null;
            } else {
                currentFlingBehavior = flingBehavior;
            }
            if (prefetchDefault != 0) {
                currentPrefetchState = null;
            } else {
                currentPrefetchState = prefetchState;
            }
            // stateBits shifts the state slot from 0x30 down to 0xe so the shared test below can
            // read it; providerBits adds the content slot above it at 0x30.
            int stateBits = dirtyAll >> 3 & 0xe;
            int providerBits = stateBits | dirty1 >> 6 & 0x70;
            androidx.compose.runtime.k1_2 contentState = androidx.compose.runtime.y_2.A(content, restartComposer);
            // Reading a slot: 0 asks the composer to compare state, 4 means changed, and 2 or 6
            // means unchanged. Example: a slot of 2 gives 2^6 = 4, which is not above 4, and 2&6 =
            // 2, so the result is false.
            boolean providerChanged = (providerBits & 0xe ^ 6) > 4 && restartComposer.changed(state)
                    || (providerBits & 6) == 4;
            // rememberedValue returns stored values in call order, so these remember blocks must
            // keep the same order on every pass; empty marks a slot where nothing has been stored
            // yet.
            Object providerValue = restartComposer.rememberedValue();
            androidx.compose.runtime.c1_2 empty = androidx.compose.runtime.m_2.b;
            // Only the state slot is tested, so the items property is rebuilt when state changes
            // or nothing is stored yet, and not when content alone changes.
            if (providerChanged || providerValue == empty) {
                lazylist.ItemStates itemStates = new lazylist.ItemStates();
                itemStates.minIndex = androidx.compose.runtime.y_2.u(Integer.MAX_VALUE);
                itemStates.maxIndex = androidx.compose.runtime.y_2.u(Integer.MAX_VALUE);
                androidx.compose.runtime.c1_2 policy = androidx.compose.runtime.c1_2.d;
                // Both derived values use the same policy; the second reads the first together
                // with state and itemStates, and ValueProperty holds the second under the name
                // value.
                androidx.compose.runtime.k0_2 contentDerived = androidx.compose.runtime.y_2.n(policy,
                        new androidx.compose.foundation.lazy.layout.g0_2(contentState, 2));
                androidx.compose.runtime.k0_2 providerDerived = androidx.compose.runtime.y_2.n(policy,
                        new gestures.DerivedValueLambda(contentDerived, state, itemStates, 1));
                providerValue = new props.ValueProperty(0, 4, androidx.compose.runtime.v3_2.class, providerDerived,
                        "value", "getValue()Ljava/lang/Object;");
                restartComposer.updateRememberedValue(providerValue);
            }
            reflection.LazyItems itemsProperty = (reflection.LazyItems) providerValue;
            // shifted moves isVertical's slot from 0x6000 down to 0x30, next to stateBits, so the
            // callback is rebuilt when state or isVertical changes.
            int shifted = dirtyAll >> 9;
            int callbackBits = stateBits | shifted & 0x70;
            boolean callbackStateChanged = (callbackBits & 0xe ^ 6) > 4 && restartComposer.changed(state)
                    || (callbackBits & 6) == 4;
            boolean callbackChanged = ((callbackBits & 0x70 ^ 0x30) > 32 && restartComposer.changed(isVertical)
                    || (callbackBits & 0x30) == 32) | callbackStateChanged;
            Object callbackValue = restartComposer.rememberedValue();
            if (callbackChanged || callbackValue == empty) {
                callbackValue = new lazylist.ScrollCallback(state, isVertical, 0);
                restartComposer.updateRememberedValue(callbackValue);
            }
            lazylist.ScrollCallback scrollCallback = (lazylist.ScrollCallback) callbackValue;
            // The scope is created only when the slot is empty, from the composer's apply
            // coroutine context, so argument changes never replace it.
            Object scopeValue = restartComposer.rememberedValue();
            if (scopeValue == empty) {
                androidx.compose.runtime.r2_2 canceller =
                        new androidx.compose.runtime.r2_2(restartComposer.getApplyCoroutineContext());
                restartComposer.updateRememberedValue(canceller);
                scopeValue = canceller;
            }
            CoroutineScope scope = (CoroutineScope) scopeValue;
            unit.Density density = (unit.Density) restartComposer.consume(platform.CompositionLocals.density);
            androidx.compose.foundation.lazy.layout.g_2 prefetchStrategy;
            // In inspection mode no prefetch strategy is used, and null is passed on instead.
            if (!(Boolean) restartComposer.consume(platform.CompositionLocals.inspectionMode)) {
                prefetchStrategy = androidx.compose.foundation.lazy.layout.o1_2.a;
            } else {
                prefetchStrategy = null;
            }
            // measureBits repacks the slots: bits 4 to 15 keep state, measurePolicy, the false
            // slot and isVertical. scrollState moves to 0x180000, the fixed slot to 0x30000, fling
            // to 0xc00000, prefetch to 0x6000000 and itemProvider to 0x30000000.
            int shiftedLeft = dirty1 << 18;
            int measureBits = dirtyAll & 0xfff0 | shifted & 0x70000 | shifted & 0x380000 | shiftedLeft & 0x1c00000
                    | shiftedLeft & 0xe000000 | dirty1 << 27 & 0x70000000;
            boolean measureStateChanged = (measureBits & 0x70 ^ 0x30) > 32 && restartComposer.changed(state)
                    || (measureBits & 0x30) == 32;
            // The terms are joined with |, so every changed() call that its own guard allows runs
            // on each pass, and density and prefetchStrategy are always compared. Example: a
            // changed fling sets 0x20 in changed1, which lands at 0x800000 and passes its test.
            boolean measureChanged = ((measureBits & 0x380 ^ 0x180) > 256 && restartComposer.changed(measurePolicy)
                    || (measureBits & 0x180) == 256) | measureStateChanged
                    | ((measureBits & 0x1c00 ^ 0xc00) > 2048 && restartComposer.changed(false)
                    || (measureBits & 0xc00) == 2048)
                    | ((0xe000 & measureBits ^ 0x6000) > 16384 && restartComposer.changed(isVertical)
                    || (measureBits & 0x6000) == 16384)
                    | ((measureBits & 0x380000 ^ 0x180000) > 1048576 && restartComposer.changed(currentScrollState)
                    || (measureBits & 0x180000) == 1048576)
                    | ((measureBits & 0x1c00000 ^ 0xc00000) > 8388608 && restartComposer.changed(currentFlingBehavior)
                    || (measureBits & 0xc00000) == 8388608)
                    | ((measureBits & 0xe000000 ^ 0x6000000) > 67108864 && restartComposer.changed(currentPrefetchState)
                    || (measureBits & 0x6000000) == 67108864)
                    | ((measureBits & 0x70000000 ^ 0x30000000) > 536870912
                    && restartComposer.changed(currentItemProvider) || (measureBits & 0x30000000) == 536870912)
                    | restartComposer.changed(density)
                    | restartComposer.changed(prefetchStrategy);
            Object measureValue = restartComposer.rememberedValue();
            Object measureFunction;
            // The stored function is reused only if no input changed; it captures the nulled
            // defaults, the scope, the density and the prefetch strategy.
            if (!measureChanged && measureValue != empty) {
                measureFunction = measureValue;
            } else {
                measureFunction = new lazylist.MeasureFunction(state, isVertical, measurePolicy, itemsProperty,
                        currentItemProvider, currentPrefetchState, scope, density, prefetchStrategy, currentScrollState,
                        currentFlingBehavior);
                restartComposer.updateRememberedValue(measureFunction);
            }
            Function2 measureBlock = (Function2) measureFunction;
            gestures.Orientation orientation = isVertical ? gestures.Orientation.Vertical
                    : gestures.Orientation.Horizontal;
            Modifier scrollModifier;
            if (userScrollEnabled) {
                restartComposer.startReplaceGroup(-1513147781);
                int helperBits = stateBits | dirtyAll >> 21 & 0x70;
                // The helper is rebuilt when the state slot reads as changed, or when its second
                // slot is unresolved and changed(0) returns true.
                boolean helperChanged = ((helperBits & 0xe ^ 6) > 4 && restartComposer.changed(state)
                        || (helperBits & 6) == 4)
                        | ((helperBits & 0x70 ^ 0x30) > 32 && restartComposer.changed(0));
                Object helperValue = restartComposer.rememberedValue();
                if (helperChanged || helperValue == empty) {
                    helperValue = new lazylist.ModifierHelper(state);
                    restartComposer.updateRememberedValue(helperValue);
                }
                scrollModifier = androidx.compose.foundation.lazy.layout.l_2.m((lazylist.ModifierHelper) helperValue,
                        state.boundsInfo, orientation);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(-1512720880);
                restartComposer.endReplaceGroup();
                // With scrolling off, an empty group takes the place of the helper's group and no
                // scroll modifier is added.
                scrollModifier = ui.NoopModifier.INSTANCE;
            }
            // Modifier order: the caller's modifier, then the state's measurement and layout-wait
            // modifiers, then l_2.n with the items property and the callback, then the scroll and
            // animator modifiers; a_2.j also receives the state, orientation, arrangement,
            // interaction source and padding.
            androidx.compose.foundation.lazy.layout.l_2.c(
                    itemsProperty,
                    androidx.compose.foundation.a_2.j(
                            androidx.compose.foundation.lazy.layout.l_2.n(modifier.then(state.measurementModifier)
                                            .then(state.layoutWaitModifier),
                                    itemsProperty, scrollCallback, orientation, userScrollEnabled)
                                    .then(scrollModifier)
                                    .then(state.animator.modifier),
                            state, orientation, userScrollEnabled, arrangement, state.interactionSource, false,
                            padding, null),
                    state.prefetchInfo, measureBlock, restartComposer, 0);
        } else {
            // On a skip, the incoming values are kept so the restart below receives the caller's
            // arguments.
            restartComposer.skipToGroupEnd();
            currentScrollState = scrollState;
            currentPrefetchState = prefetchState;
            currentFlingBehavior = flingBehavior;
        }
        // A non-null result means this group can restart. Storing RenderArgs with the original
        // changed, changed1 and defaults makes a restart repeat the same default handling.
        androidx.compose.runtime.s2_2 scopeUpdate = restartComposer.endRestartGroup();
        if (scopeUpdate != null) {
            // Re-run this function with the same arguments on recomposition.
            lazylist.RenderArgs restartArgs = new lazylist.RenderArgs(
                    modifier, state, measurePolicy,
                    isVertical, arrangement, userScrollEnabled,
                    padding, currentScrollState, currentItemProvider,
                    currentFlingBehavior,
                    currentPrefetchState,
                    content, changed, changed1, defaults);
            ((androidx.compose.runtime.d2_2) scopeUpdate).d = restartArgs;
        }
    }

}
