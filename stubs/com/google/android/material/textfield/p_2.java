// Stand-in for the embedded H.264 encoder's picture (planes of int samples) under its obfuscated name; only the members the project calls.
package com.google.android.material.textfield;

public final class p_2 {
    /** Width and height in pixels. */
    public final int b;
    public final int c;
    /** The planes, an int[][]: Y, U, V for YUV 4:2:0, one interleaved plane for RGB. */
    public final Object e;

    public p_2(int width, int height, int[][] planes) {
        this.b = width;
        this.c = height;
        this.e = planes;
    }

    /** A blank picture of the given size, one plane per plane of the colour space. */
    public static p_2 b(int width, int height, app.session2.ColorSpace colorSpace) {
        int[][] planes = new int[colorSpace.widthShift.length][];
        for (int i = 0; i < planes.length; i++) {
            planes[i] = new int[colorSpace.planeSize(i, width, height)];
        }
        return new p_2(width, height, planes);
    }
}
