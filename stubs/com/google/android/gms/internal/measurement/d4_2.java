// Stand-in for Compose UI unit's TextUnit packing under an obfuscated name that lands in this
// package (ui-unit, an AAR): the unit type in the high bits, the float's bits in the low 32.
package com.google.android.gms.internal.measurement;

public final class d4_2 {
    private d4_2() {
    }

    public static long f(long unitType, float value) {
        return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    /** Deletes the file or directory at the path, with everything under it. */
    public static boolean a(String path) {
        return deleteTree(new java.io.File(path));
    }

    private static boolean deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }
}
