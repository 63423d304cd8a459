/*
 * Draws a clickable surface whose colors follow the enabled state and whose elevation animates
 * toward a value picked from the latest press, hover or focus interaction, then lays the content
 * inside with the resolved content color and padding. TextFieldCore uses Compose's calling
 * convention: changed packs three bits per parameter saying whether it is known to be same or
 * changed, defaults marks parameters to replace with defaults, and both fold into dirty, which
 * decides whether the body runs. TextFieldWithDefaults resolves its own defaults and forwards with
 * text padding and no elevation; toExtractedText converts an editing value for an input method.
 */
package app.support2;

import android.view.inputmethod.ExtractedText;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import animation.AnimatedValue;
import animation.Converters;
import animation.ValueState;
import buttons.ContentLambda;
import buttons.RestartLambda;
import callbacks.ContentBlock;
import callbacks.EffectBlock;
import collections.ListUtils;
import composition.LambdaFactory;
import foundation.BorderSpec;
import graphics.ColorValue;
import graphics.ShapeSpec;
import input.EditingValue;
import interaction.FocusEvent;
import interaction.HoverEvent;
import interaction.InteractionEvent;
import interaction.InteractionState;
import interaction.PressEvent;
import lambdas.IndexedLambda;
import layout.PaddingSpec;
import material.ButtonColorSet;
import material.ButtonDefaultValues;
import material.ColorSpec;
import material.ElevationAnimator;
import material.ElevationSpec;
import material.ElevationValues;
import material.InteractionCollector;
import material.ShapeLocals;
import material.ShapeSet;
import modifiers.BaseModifier;
import semantics.SemanticsModifiers;
import strings.StringUtils;
import text.RangeUtils;
import unit.DpValue;

public abstract class TextFieldComposables {
    public static final void TextFieldCore(ss.a_2 onClick, Modifier that, boolean enabled, ElevationSpec elevation,
            ShapeSpec shape, BorderSpec border, ColorSpec colors, PaddingSpec contentPadding, ContentBlock content,
            Composer composer, int changed, int defaults) {
        // Slot k of changed and dirty covers bits 3k+1 to 3k+3. When changed leaves a slot at zero
        // the composer is asked, and the slot gets 4 if the value changed or 2 if not, as here for
        // onClick in slot 0.
        Composer restartComposer = composer.startRestartGroup(-1084573925);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(that) ? 32 : 16;
        }
        // Bit 2 of defaults asks for enabled's default; its slot is then filled with 0x180 without
        // asking the composer, because the default block decides the value.
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(enabled) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // Slot 3 has no parameter of its own: it is filled from a comparison of null, or with
            // 0xc00 when defaults bit 8 is set.
            dirty |= restartComposer.changed(null) ? 2048 : 1024;
        }
        ElevationSpec currentElevation;
        if ((changed & 0x6000) == 0) {
            int elevationFlag;
            // A defaulted elevation is recorded as unchanged (8192) without asking the composer.
            if ((defaults & 0x10) == 0) {
                currentElevation = elevation;
                if (restartComposer.changed(elevation)) {
                    elevationFlag = 16384;
                } else {
                    elevationFlag = 8192;
                }
            } else {
                currentElevation = elevation;
                elevationFlag = 8192;
            }
            dirty |= elevationFlag;
        } else {
            currentElevation = elevation;
        }
        // Shape, border, colors and padding in slots 5 to 8 follow the same pattern, and a
        // defaulted one is never compared through the composer.
        if ((0x30000 & changed) == 0) {
            dirty |= (defaults & 0x20) == 0 && restartComposer.changed(shape) ? 131072 : 65536;
        }
        int borderDefault = defaults & 0x40;
        BorderSpec currentBorder;
        if (borderDefault != 0) {
            dirty |= 0x180000;
            currentBorder = border;
        } else if ((0x180000 & changed) == 0) {
            currentBorder = border;
            dirty |= restartComposer.changed(border) ? 1048576 : 524288;
        } else {
            currentBorder = border;
        }
        ColorSpec currentColors;
        if ((0xc00000 & changed) == 0) {
            int colorsFlag;
            if ((defaults & 0x80) == 0) {
                currentColors = colors;
                if (restartComposer.changed(colors)) {
                    colorsFlag = 8388608;
                } else {
                    colorsFlag = 4194304;
                }
            } else {
                currentColors = colors;
                colorsFlag = 4194304;
            }
            dirty |= colorsFlag;
        } else {
            currentColors = colors;
        }
        int paddingDefault = defaults & 0x100;
        PaddingSpec currentPadding;
        if (paddingDefault != 0) {
            dirty |= 0x6000000;
            currentPadding = contentPadding;
        } else {
            currentPadding = contentPadding;
            if ((changed & 0x6000000) == 0) {
                dirty |= restartComposer.changed(contentPadding) ? 67108864 : 33554432;
            }
        }
        // content is compared by instance in slot 9, bits 28 to 30.
        if ((changed & 0x30000000) == 0) {
            dirty |= restartComposer.changedInstance(content) ? 536870912 : 268435456;
        }
        boolean always = true;
        ColorSpec usedColors;
        ShapeSpec usedShape;
        // 0x12492493 keeps bit 0 and the lowest bit of each of the ten slots. The comparison is
        // false only when bit 0 is clear and every slot has that lowest bit set, meaning same or
        // static, so a single slot holding 4 (changed) makes it true.
        if (restartComposer.shouldExecute((dirty & 0x12492493) != 306783378, dirty & 1)) {
            restartComposer.startDefaults();
            // On a forced pass whose defaults are still valid, the defaults group is skipped and
            // the passed values are kept; the slots of defaulted elevation, shape and colors are
            // cleared.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x80) != 0) {
                    // 0xfe3fffff clears bits 22 to 24, the colors slot, just as ~0xe000 and
                    // ~0x70000 clear the elevation and shape slots.
                    dirty &= 0xfe3fffff;
                }
                usedShape = shape;
            } else {
                // Otherwise every defaulted parameter is computed: enabled becomes true, elevation
                // and colors come from ButtonDefaultValues, shape from the primaryShape of
                // LOCAL_SHAPES, border becomes null and padding becomes
                // ButtonDefaultValues.contentPadding.
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x10) != 0) {
                    currentElevation = ButtonDefaultValues.elevation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, restartComposer, 196608, 31);
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    usedShape = ((ShapeSet) restartComposer.consume(ShapeLocals.LOCAL_SHAPES)).primaryShape;
                    dirty &= ~0x70000;
                } else {
                    usedShape = shape;
                }
                if (borderDefault != 0) {
                    currentBorder = null;
                } else {
                    currentBorder = border;
                }
                if ((defaults & 0x80) != 0) {
                    currentColors = ButtonDefaultValues.colors(0L, 0L, 0L, 0L, restartComposer, 24576, 15);
                    dirty &= 0xfe3fffff;
                } else {
                    currentColors = colors;
                }
                if (paddingDefault != 0) {
                    currentPadding = ButtonDefaultValues.contentPadding;
                }
            }
            restartComposer.endDefaults();
            // empty is the marker rememberedValue returns when nothing is stored, so each
            // comparison with it below detects a missing stored value.
            androidx.compose.runtime.c1_2 empty = androidx.compose.runtime.m_2.b;
            restartComposer.startReplaceGroup(497772480);
            Object rememberedSource = restartComposer.rememberedValue();
            // A stored interaction state is used as is; only when none exists is a new one made.
            InteractionState interactionState = (InteractionState) (rememberedSource == empty
                    ? com.stripe.android.common.ui.b.q(restartComposer) : rememberedSource);
            restartComposer.endReplaceGroup();
            // Shifting by 6 moves enabled's slot from bits 7-9 to 1-3 (enabledBits), the elevation
            // slot from 13-15 to 7-9 and the shape slot from 16-18 to 10-12, where the checks and
            // surface flags below read them.
            int shiftedDirty = dirty >> 6;
            int enabledBits = shiftedDirty & 0xe;
            // colors must be a ButtonColorSet or the cast throws ClassCastException; each of its
            // colors has an enabled and a disabled variant picked by enabled.
            ButtonColorSet colorSet = (ButtonColorSet) currentColors;
            restartComposer.startReplaceGroup(-2133647540);
            long contentColor = enabled ? colorSet.contentColor : colorSet.disabledContentColor;
            androidx.compose.runtime.v3_2 contentColorState = androidx.compose.runtime.y_2.A(new ColorValue(contentColor), restartComposer);
            restartComposer.endReplaceGroup();
            // The semantics block is stored once, so withSemantics receives the same function
            // instance on every recomposition.
            Object semanticsBlock = restartComposer.rememberedValue();
            if (semanticsBlock == empty) {
                semanticsBlock = new IndexedLambda(21);
                restartComposer.updateRememberedValue(semanticsBlock);
            }
            Modifier semanticsModifier = SemanticsModifiers.withSemantics(that, false, (Function1) semanticsBlock);
            restartComposer.startReplaceGroup(-655254499);
            long containerColor = enabled ? colorSet.containerColor : colorSet.disabledContainerColor;
            androidx.compose.runtime.v3_2 containerColorState = androidx.compose.runtime.y_2.A(new ColorValue(containerColor), restartComposer);
            restartComposer.endReplaceGroup();
            // The surface's content color is the content color with alpha forced to 1.0, whatever
            // alpha the color set gave.
            long surfaceColor = ((ColorValue) containerColorState.getValue()).value;
            long surfaceContentColor = ColorValue.withAlpha(((ColorValue) contentColorState.getValue()).value, 1.0F);
            ValueState elevationState;
            // Without an elevation spec no animation is set up and the surface gets elevation 0.
            if (currentElevation == null) {
                restartComposer.startReplaceGroup(498179137);
                restartComposer.endReplaceGroup();
                elevationState = null;
            } else {
                restartComposer.startReplaceGroup(1401543616);
                ElevationValues elevationValues = (ElevationValues) currentElevation;
                restartComposer.startReplaceGroup(-1588756907);
                // The interaction list is stored once, while the collector that fills it is
                // rebuilt whenever interactionState changes and is handed to y_2.f together with
                // interactionState.
                Object rememberedList = restartComposer.rememberedValue();
                if (rememberedList == empty) {
                    rememberedList = new SnapshotStateList<>();
                    restartComposer.updateRememberedValue(rememberedList);
                }
                SnapshotStateList interactions = (SnapshotStateList) rememberedList;
                boolean sourceChanged = restartComposer.changed(interactionState);
                Object collector = restartComposer.rememberedValue();
                if (sourceChanged || collector == empty) {
                    collector = new InteractionCollector(interactionState, interactions, null);
                    restartComposer.updateRememberedValue(collector);
                }
                androidx.compose.runtime.y_2.f(restartComposer, interactionState, (EffectBlock) collector);
                // Only the last recorded interaction counts, and disabled wins over it: a disabled
                // surface gets disabledElevation even while pressed, and an enabled one with no
                // interaction gets defaultElevation.
                InteractionEvent lastInteraction = (InteractionEvent) ListUtils.lastOrNull(interactions);
                float target;
                if (!enabled) {
                    target = elevationValues.disabledElevation;
                } else if (lastInteraction instanceof PressEvent) {
                    target = elevationValues.pressedElevation;
                } else if (lastInteraction instanceof HoverEvent) {
                    target = elevationValues.hoveredElevation;
                } else if (lastInteraction instanceof FocusEvent) {
                    target = elevationValues.focusedElevation;
                } else {
                    target = elevationValues.defaultElevation;
                }
                // The animated value is created once from the first target; later targets are
                // passed to a new ElevationAnimator instead of rebuilding it.
                Object rememberedAnimated = restartComposer.rememberedValue();
                if (rememberedAnimated == empty) {
                    rememberedAnimated = new AnimatedValue(new DpValue(target), Converters.DP, null, 12);
                    restartComposer.updateRememberedValue(rememberedAnimated);
                }
                AnimatedValue animated = (AnimatedValue) rememberedAnimated;
                DpValue targetValue = new DpValue(target);
                // The animator is rebuilt when the animated instance, the target or the last
                // interaction differ, or when the enabled or elevation slot of shiftedDirty
                // reports a change or leaves it to a composer check that finds one; always
                // supplies the true result for the elevation part.
                boolean invalid = restartComposer.changedInstance(animated) | restartComposer.changed(target)
                        | ((enabledBits ^ 6) > 4 && restartComposer.changed(enabled) || (shiftedDirty & 6) == 4)
                        | (((shiftedDirty & 0x380 ^ 0x180) <= 256 || !restartComposer.changed(elevationValues)) && (shiftedDirty & 0x180) != 256 ? false : always)
                        | restartComposer.changedInstance(lastInteraction);
                Object animator = restartComposer.rememberedValue();
                AnimatedValue usedAnimated;
                // With nothing invalid and an animator already stored, the stored one is reused.
                if (!invalid && animator != empty) {
                    usedAnimated = animated;
                } else {
                    usedAnimated = animated;
                    ElevationAnimator newAnimator = new ElevationAnimator(animated, target, enabled, elevationValues, lastInteraction, null);
                    restartComposer.updateRememberedValue(newAnimator);
                    animator = newAnimator;
                }
                // The animator is handed to y_2.f together with targetValue, a fresh DpValue of
                // the current target.
                androidx.compose.runtime.y_2.f(restartComposer, targetValue, (EffectBlock) animator);
                elevationState = usedAnimated.state;
                restartComposer.endReplaceGroup();
                restartComposer.endReplaceGroup();
            }
            // The surface flags keep onClick's slot (bits 1-3), enabled's (7-9) and border's
            // (19-21) from dirty, take shape's from shiftedDirty at 10-12, and add a fixed
            // 0x30000000. The content lambda is stored under its key and draws content with the
            // content color state and resolved padding.
            SurfaceComposables.surface(elevationState != null ? ((DpValue) ((androidx.compose.runtime.i3_2) elevationState.current).getValue()).value : 0,
                    dirty & 0xe | 0x30000000 | dirty & 0x380 | shiftedDirty & 0x1c00 | 0x380000 & dirty, surfaceColor, surfaceContentColor,
                    restartComposer, semanticsModifier, currentBorder, interactionState,
                    LambdaFactory.remember(-20345758, restartComposer, new ContentLambda(contentColorState, currentPadding, content, 2)),
                    onClick, usedShape, enabled);
            usedColors = colorSet;
        } else {
            // When skipped, the passed shape, border and colors are kept for the restart lambda
            // below.
            restartComposer.skipToGroupEnd();
            usedShape = shape;
            currentBorder = border;
            usedColors = colors;
        }
        // When a restart scope is returned, a RestartLambda holding the resolved values with the
        // original changed and defaults is attached to it.
        androidx.compose.runtime.s2_2 scope = restartComposer.endRestartGroup();
        if (scope != null) {
            RestartLambda restart = new RestartLambda(onClick, that, enabled, currentElevation, usedShape, currentBorder, usedColors,
                    currentPadding, content, changed, defaults);
            ((androidx.compose.runtime.d2_2) scope).d = restart;
        }
    }

    /**
     * Defaults bits of root are 2 modifier, 4 enabled, 0x20 shape, 0x40 border and 0x80 colors;
     * all are resolved here, so the core gets defaults 0. Wrapper slots 0-2 keep their bits, slots
     * 3-5 (bits 10-18) move left 6 to core slots 5-7, and slot 6 (bits 19-21) moves left 9 to core
     * slot 9, content.
     */
    public static final void TextFieldWithDefaults(ss.a_2 trimmedQuery, Modifier composables, boolean queries, ShapeSpec args,
            BorderSpec baseQualifier, ButtonColorSet localName, ContentBlock outputDir, Composer parsedTypes, int outerSource, int root) {
        // Elevation is always null here, so this variant never animates elevation, and the padding
        // is always the text padding. Masking with 0x3fe clears bit 0 of the flags so the
        // forced path is not taken, and the remaining slots are moved to the core's positions.
        TextFieldCore(trimmedQuery, (root & 2) != 0 ? BaseModifier.INSTANCE : composables, (root & 4) != 0 ? true : queries, null,
                (root & 0x20) != 0 ? ((ShapeSet) parsedTypes.consume(ShapeLocals.LOCAL_SHAPES)).primaryShape : args,
                (root & 0x40) != 0 ? null : baseQualifier,
                (root & 0x80) != 0 ? ButtonDefaultValues.textColors(0L, parsedTypes, 7) : localName,
                ButtonDefaultValues.textContentPadding, outputDir, parsedTypes,
                outerSource & 0x3fe | (outerSource & 0x7fc00) << 6 | (outerSource & 0x380000) << 9, 0);
    }

    /**
     * The whole text is reported, with startOffset 0, partialStartOffset -1 and partialEndOffset
     * at the text length. The selection is packed in a long, and min and max order it so a
     * backward selection still has start not above end.
     */
    public static final ExtractedText toExtractedText(EditingValue value) {
        ExtractedText extractedText = new ExtractedText();
        String content = value.annotatedText.text;
        extractedText.text = content;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = content.length();
        extractedText.partialStartOffset = -1;
        long selection = value.selection;
        extractedText.selectionStart = RangeUtils.min(selection);
        extractedText.selectionEnd = RangeUtils.max(selection);
        int flags;
        // 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no newline; otherwise no
        // flags are set.
        if (!StringUtils.contains(value.annotatedText.text, '\n')) {
            flags = 1;
        } else {
            flags = 0;
        }
        extractedText.flags = flags;
        return extractedText;
    }
}
