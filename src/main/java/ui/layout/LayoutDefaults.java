/*
 * Two composable functions written directly against the Composer restart-group protocol.
 * LabeledBox shows a label in a popup with remembered semantics and a HandleContent body.
 * Background places a spacer sized from the two constants and drawn with HandleShape. Each one
 * compares its inputs to decide whether to run or skip, and after its group ends it registers a
 * restart block carrying its arguments, so the composer can call it again.
 */
package ui.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.s2_2;
import androidx.compose.ui.Modifier;

import composables.ComposableLambdas;

import handles.LabelState;

import helpers.PopupHost;

import kotlin.jvm.functions.Function1;

import lambdas.LabelSemantics;

import modifiers.Alignments;
import modifiers.DrawModifiers;
import modifiers.EmptyModifier;

import semantics.SemanticsModifiers;

import spacing.Spacers;

public abstract class LayoutDefaults {

    public static final float defaultSize;
    public static final float defaultRadius;

    static {
        defaultSize = 25;
        // 25 * 2 / 2.4142137 gives about 20.71.
        defaultRadius = defaultSize * 2.0f / 2.4142137f;
    }

    public static final void LabeledBox(LabelState label, Modifier modifier, long minWidth,
                                        Composer _composer,
                                        final int changed) {
        Composer composer = _composer.startRestartGroup(1776202187);
        // The low pair is 4 when the label changed and 2 when it did not, the next pair is 32 or
        // 16 for the modifier, and 128 is always set.
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16) | 128;
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            composer.startDefaults();
            int dirtyDefaults;
            // Keeps the caller's minWidth only when bit 1 of changed is set and the defaults are
            // valid; otherwise minWidth is replaced by a fixed value. Both paths clear minWidth's
            // dirty bits with -897.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyDefaults = dirty & -897;
            } else {
                dirtyDefaults = dirty & -897;
                minWidth = 9205357640488583168L;
            }
            composer.endDefaults();
            // Only the label pair is kept, so a value of 4 means the label changed.
            int labelBits = dirtyDefaults & 14;
            Object rememberedValue = composer.rememberedValue();
            // Rebuild the semantics block when the label changed or nothing was remembered yet
            if (labelBits == 4 || rememberedValue == androidx.compose.runtime.m_2.b) {
                rememberedValue = new LabelSemantics(label, 10);
                composer.updateRememberedValue(rememberedValue);
            }
            Modifier a2 = SemanticsModifiers.apply(modifier, false, (Function1) rememberedValue);

            PopupHost.show(label, Alignments.DEFAULT,
                    ComposableLambdas.create(-1653527038, composer,
                            new HandleContent(minWidth, a2)), composer, labelBits | 432);
        } else {
            composer.skipToGroupEnd();
        }
        s2_2 endRestartGroup = composer.endRestartGroup();
        // The restart block receives minWidth as it stands after the default was applied above.
        if (endRestartGroup != null) {
            io.sentry.android.replay.n block = new io.sentry.android.replay.n(label, modifier, minWidth, changed);
            ((androidx.compose.runtime.d2_2) endRestartGroup).d = block;
        }
    }

    public static final void Background(Modifier modifier, final int changed, Composer composer, final int defaults) {

        Composer composer2 = composer.startRestartGroup(694251107);
        int modifierDefault = defaults & 1;
        int dirty;
        // Bit 1 of defaults means no modifier was passed: it is treated as unchanged (dirty | 6)
        // and replaced by EmptyModifier before use.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The comparison is skipped when the caller already set either of the bits in 6 for
            // the modifier.
            dirty = (composer2.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer2.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier = EmptyModifier.INSTANCE;
            }
            Spacers.place(composer2, DrawModifiers.decorate(
                    androidx.compose.foundation.layout.d_2.l(modifier, defaultRadius, defaultSize),
                    HandleShape.INSTANCE));
        } else {
            composer2.skipToGroupEnd();
        }
        s2_2 endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The block carries the modifier after any default was substituted, plus the caller's
            // original flags.
            BackgroundRestart block = new BackgroundRestart(modifier, changed, defaults);
            ((androidx.compose.runtime.d2_2) endRestartGroup).d = block;
        }
    }

}
