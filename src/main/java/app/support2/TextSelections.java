/*
 * Text-field helpers: a composable render wrapper that resolves defaulted style, color and brush
 * before delegating to StoppingState.render, plus functions that cut the selection, or up to num
 * characters after or before it, out of a FieldValue.
 */
package app.support2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import effects.ShadowSpec;
import graphics.BrushSpec;
import styling.Style;
import text.SelectionRange;
import text.StyledText;
import textinput.FieldValue;
import theme.Palette;
import theme.PaletteLocals;
import theme.StyleLocals;
import theme.StyleSet;

public abstract class TextSelections {
    public static final void render(Modifier modifier,
                           Style style,
                           long color,
                           BrushSpec brush,
                           float alpha,
                           ShadowSpec shadow,
                           Composer composer,
                           int changed,
                           int defaultsField) {
        // defaultsField bit 2 takes the style from LocalStyleSet and bit 4 takes the color from
        // LocalPalette, so a value of 6 replaces both; bit 0x10 forces brush to null.
        if ((defaultsField & 2) != 0) {
            StyleSet ct = (StyleSet) composer.consume(StyleLocals.LocalStyleSet);
            style = ct.defaultStyle;
        }
        if ((defaultsField & 4) != 0) {
            Palette c = (Palette) composer.consume(PaletteLocals.LocalPalette);
            color = c.defaultColor();
        }
        // The mask 0x3FFFFE keeps bits 1 to 21 of changed and clears bit 0. The callee gets 0 for
        // its own defaults because they were resolved here.
        StoppingState.render(modifier, style, color, PaletteLocals.contentColor(color, composer),
                (defaultsField & 0x10) != 0 ? (BrushSpec) null : brush,
                alpha, shadow, composer, changed & 0x3FFFFE,
                0);
    }

    public static final StyledText selectedText(FieldValue value) {
        StyledText annotated = value.text;
        long selection = value.selection;
        return annotated.subSequence(SelectionRange.min(selection), SelectionRange.max(selection));
    }

    /**
     * Example: plain text of length 10, selection at 7 and num 5 give an end of min(12, 10) = 10,
     * so this returns characters 7 to 10.
     */
    public static final StyledText textAfter(FieldValue value, int num) {
        StyledText annotated = value.text;
        long selection = value.selection;
        return annotated
                .subSequence(
                        SelectionRange.max(selection),
                        Math.min(SelectionRange.max(selection) + num, value.text.plainText.length()));
    }

    /**
     * The start is clamped at 0: with the selection starting at 2 and num 5, the range is 0 to 2.
     */
    public static final StyledText textBefore(FieldValue value, int num) {
        StyledText annotated = value.text;
        long selection = value.selection;
        return annotated
                .subSequence(
                        Math.max(0, SelectionRange.min(selection) - num),
                        SelectionRange.min(selection));
    }
}
