/*
 * Immutable value holding a window's left and top position and its width and height as ints, with
 * value equality over all four fields.
 */
package app.capture;

import app.support2.HashCodes;

public final class BaseWindowBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public BaseWindowBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Two bounds are equal only when left, top, width and height all match; null or any other type
     * gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseWindowBounds)) {
            return false;
        }
        BaseWindowBounds baseWindowBounds = (BaseWindowBounds) obj;
        return this.left == baseWindowBounds.left && this.top == baseWindowBounds.top && this.width == baseWindowBounds.width && this.height == baseWindowBounds.height;
    }

    @Override
    public final int hashCode() {
        // Built only from the same four fields that equals compares, left first and height last.
        return Integer.hashCode(this.height) + HashCodes.combineHashes(this.width, HashCodes.combineHashes(this.top, Integer.hashCode(this.left) * 31));
    }

    @Override
    public final String toString() {
        // Fields are written in declaration order, left through height.
        StringBuilder sb = new StringBuilder("BaseWindowBounds(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return com.stripe.android.common.ui.b.n(sb, this.height, ')');
    }
}
