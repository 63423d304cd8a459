package com.alipay.ams.component.framework.adapter.exports;

public class AlipayClassUtils {

    /**
     * True when the class can be loaded, so an optional library is on the class path.
     */
    public static boolean isClassValid(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
