/*
 * Supplies static helpers for choosing among six numbered encoding modes by estimated cost, for
 * classifying and rejecting input characters, and two drawable helpers for corner style and
 * ancestor elevation. computeMode drives the mode choice: it adds per-mode costs for each
 * character using the classifiers below, then asks computeMinimum which rounded costs are smallest
 * and applies fixed tie-break rules. Nothing is shared between calls, and every method works only
 * on its arguments.
 */
package app.support2;

import android.view.View;
import android.view.ViewParent;

import java.util.Arrays;
import java.util.WeakHashMap;

import elevation.OverlayProvider;
import shape.CutCorner;
import shape.DrawableState;
import shape.RoundedCorner;
import shape.ShapedDrawable;
import viewcompat.ElevationCompat;
import viewcompat.ViewHelper;

public abstract class BarcodeUtils {
    /**
     * Maps 1 to a cut corner and every other value, including 0 and negatives, to a rounded
     * corner; case 0 has an empty body and falls to the return after the switch.
     */
    public static CornerStyle createStrategy(int strategy) {
        switch (strategy) {
            default: {
                return new RoundedCorner();
            }
            case 1: {
                return new CutCorner();
            }
            case 0:
        }
        return new RoundedCorner();
    }

    /**
     * Rounds each of the first six costs up into intCounts, returns the smallest, and marks in
     * mins every index that reaches it; all three arrays need at least six entries. For example,
     * costs {1.5, 2, 0.3, 2, 1, 1.25} round to {2, 2, 1, 2, 1, 2}, the method returns 1, and mins
     * ends as {0, 0, 1, 0, 1, 0}.
     */
    public static int computeMinimum(float[] counts, int[] intCounts, byte[] mins) {
        Arrays.fill(mins, (byte)0);
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; ++i) {
            final int rounded = (int)Math.ceil(counts[i]);
            intCounts[i] = rounded;
            if (min > rounded) {
                min = rounded;
                // A new, lower minimum discards the marks set for earlier ties before the current
                // index is marked.
                Arrays.fill(mins, (byte)0);
            }
            if (min == rounded) {
                ++mins[i];
            }
        }
        return min;
    }

    /**
     * Always throws, with the hex code left-padded to four digits, so 'A' gives "Illegal
     * character: A (0x0041)"; a char never needs more than four hex digits, so the replace range
     * stays valid.
     */
    public static void throwIllegalCharacter(char c) {
        final String hexString = Integer.toHexString(c);
        final StringBuilder sb = new StringBuilder("0000");
        sb.replace(4 - hexString.length(), 4, hexString);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + sb.toString() + ")");
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * True for U+0080 through U+00FF, the upper half of Latin-1.
     */
    public static boolean isLatin1Supplement(char c) {
        return c >= '\u0080' && c <= '\u00ff';
    }

    /**
     * Matches carriage return, '*', '>', space, ASCII digits and uppercase ASCII letters.
     */
    public static boolean isSpecialChar(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Returns the mode, 0 to 5, to use from startPos onward by estimating what the rest of the
     * text would cost in each mode; per-character costs are fractional and are compared only after
     * rounding up. At or past the end of the text, currentMode comes back unchanged, and a nonzero
     * currentMode outside 0 to 5 makes the array index below fail.
     */
    public static int computeMode(CharSequence text, int startPos, int currentMode) {
        if (startPos >= text.length()) {
            return currentMode;
        }
        float[] charCounts;
        // Staying in the current mode starts at zero cost and switching starts one unit higher,
        // with slot 5 a further quarter unit higher; from any mode other than 0, slot 0 starts at
        // 1 and the others at 2.
        if (currentMode == 0) {
            charCounts = new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f };
        }
        else {
            charCounts = new float[] { 1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f };
            charCounts[currentMode] = 0.0f;
        }
        int charsProcessed = 0;
        while (true) {
            final int position = startPos + charsProcessed;
            // At the end of the text, slot 0 wins whenever it is among the minima. Otherwise a
            // sole minimum picks 5, 4, 2 or 3, checked in that order, and any other tie falls back
            // to 1.
            if (position == text.length()) {
                final byte[] minFlags = new byte[6];
                final int[] roundedCounts = new int[6];
                final int minimum = computeMinimum(charCounts, roundedCounts, minFlags);
                int minTotal = 0;
                for (int i = 0; i < 6; ++i) {
                    minTotal += minFlags[i];
                }
                if (roundedCounts[0] == minimum) {
                    return 0;
                }
                if (minTotal == 1 && minFlags[5] > 0) {
                    return 5;
                }
                if (minTotal == 1 && minFlags[4] > 0) {
                    return 4;
                }
                if (minTotal == 1 && minFlags[2] > 0) {
                    return 2;
                }
                if (minTotal == 1 && minFlags[3] > 0) {
                    return 3;
                }
                return 1;
            }
            else {
                final char current = text.charAt(position);
                ++charsProcessed;
                // Slot 0 charges half a unit per digit; any other character first rounds a pending
                // half up, so one digit followed by 'A' gives ceil(0.5) + 1 = 2, and a U+0080 to
                // U+00FF character adds 2.
                if (isDigit(current)) {
                    final int slot = 0;
                    charCounts[slot] += 0.5f;
                }
                else if (isLatin1Supplement(current)) {
                    final int slot = 0;
                    charCounts[slot] = (float)Math.ceil(charCounts[slot]) + 2.0f;
                }
                else {
                    final int slot = 0;
                    charCounts[slot] = (float)Math.ceil(charCounts[slot]) + 1.0f;
                }
                if (current == ' ' || (current >= '0' && current <= '9') || (current >= 'A' && current <= 'Z')) {
                    final int slot = 1;
                    charCounts[slot] += 0.6666667f;
                }
                else if (isLatin1Supplement(current)) {
                    final int slot = 1;
                    charCounts[slot] += 2.6666667f;
                }
                else {
                    final int slot = 1;
                    charCounts[slot] += 1.3333334f;
                }
                if (current == ' ' || (current >= '0' && current <= '9') || (current >= 'a' && current <= 'z')) {
                    final int slot = 2;
                    charCounts[slot] += 0.6666667f;
                }
                else if (isLatin1Supplement(current)) {
                    final int slot = 2;
                    charCounts[slot] += 2.6666667f;
                }
                else {
                    final int slot = 2;
                    charCounts[slot] += 1.3333334f;
                }
                if (isSpecialChar(current)) {
                    final int slot = 3;
                    charCounts[slot] += 0.6666667f;
                }
                else if (isLatin1Supplement(current)) {
                    final int slot = 3;
                    charCounts[slot] += 4.3333335f;
                }
                else {
                    final int slot = 3;
                    charCounts[slot] += 3.3333333f;
                }
                if (current >= ' ' && current <= '^') {
                    final int slot = 4;
                    charCounts[slot] += 0.75f;
                }
                else if (isLatin1Supplement(current)) {
                    final int slot = 4;
                    charCounts[slot] += 4.25f;
                }
                else {
                    final int slot = 4;
                    charCounts[slot] += 3.25f;
                }
                final int lastSlot = 5;
                charCounts[lastSlot] += 1.0f;
                // Decisions start only after four characters; before that the loop just keeps
                // adding costs.
                if (charsProcessed < 4) {
                    continue;
                }
                final int[] roundedCounts = new int[6];
                final byte[] minFlags = new byte[6];
                computeMinimum(charCounts, roundedCounts, minFlags);
                int minTotal = 0;
                for (int j = 0; j < 6; ++j) {
                    minTotal += minFlags[j];
                }
                final int firstCount = roundedCounts[0];
                final int lastCount = roundedCounts[5];
                // Mid-text, slot 0 must be strictly below every other slot to win. Tracing "1234"
                // from mode 0: slot 0 reaches 2, slots 1 to 4 round up to 4 and slot 5 to 6, so
                // the method returns 0 after the fourth digit.
                if (firstCount < lastCount && firstCount < roundedCounts[1] && firstCount < roundedCounts[2] && firstCount < roundedCounts[3] && firstCount < roundedCounts[4]) {
                    return 0;
                }
                // Slot 5 wins as soon as it drops below slot 0, or when none of slots 1 to 4 is
                // among the minima.
                if (lastCount < firstCount) {
                    return 5;
                }
                if (minFlags[1] + minFlags[2] + minFlags[3] + minFlags[4] == 0) {
                    return 5;
                }
                if (minTotal == 1 && minFlags[4] > 0) {
                    return 4;
                }
                if (minTotal == 1 && minFlags[2] > 0) {
                    return 2;
                }
                if (minTotal == 1 && minFlags[3] > 0) {
                    return 3;
                }
                // Slot 1 must beat slots 0, 2, 4 and 5 by more than one unit; against slot 3 it
                // wins when strictly lower, and a tie is settled by the scan below.
                if (roundedCounts[1] + 1 < firstCount && roundedCounts[1] + 1 < lastCount && roundedCounts[1] + 1 < roundedCounts[4] && roundedCounts[1] + 1 < roundedCounts[2]) {
                    if (roundedCounts[1] < roundedCounts[3]) {
                        return 1;
                    }
                    if (roundedCounts[1] == roundedCounts[3]) {
                        // Scans from index startPos + charsProcessed + 1: the first carriage
                        // return, '*' or '>' selects 3, the first character outside isSpecialChar
                        // selects 1, and reaching the end also gives 1.
                        for (int k = startPos + charsProcessed + 1; k < text.length(); ++k) {
                            final char next = text.charAt(k);
                            if (next == '\r' || next == '*' || next == '>') {
                                return 3;
                            }
                            if (!isSpecialChar(next)) {
                                return 1;
                            }
                        }
                        return 1;
                    }
                }
                continue;
            }
        }
    }

    /**
     * Only when the drawable's overlay is present and enabled does this add up the elevation of
     * every View ancestor and pass the total to the drawable; with no such overlay, nothing is
     * read or changed.
     */
    public static void updateParentOffset(View view, final ShapedDrawable drawable) {
        final OverlayProvider overlay = drawable.state.overlay;
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            float parentElevation = 0.0f;
            for (; parent instanceof View; parent = parent.getParent()) {
                final View parentView = (View)parent;
                WeakHashMap registry = ViewHelper.REGISTRY;
                parentElevation += ElevationCompat.getElevation(parentView);
            }
            final DrawableState state = drawable.state;
            // The exact float comparison keeps updateZ from running when the ancestor total has
            // not changed.
            if (state.parentElevation != parentElevation) {
                state.parentElevation = parentElevation;
                drawable.updateZ();
            }
        }
    }
}
