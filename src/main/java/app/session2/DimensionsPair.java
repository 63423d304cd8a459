/*
 * Immutable holder of a width and a height, taken in that order.
 */
package app.session2;

public final class DimensionsPair {

    public final int width;

    public final int height;

    public DimensionsPair(int sizeA, int sizeB) {
        this.width = sizeA;
        this.height = sizeB;
    }
}
