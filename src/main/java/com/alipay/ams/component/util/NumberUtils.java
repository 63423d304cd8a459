package com.alipay.ams.component.util;

import android.text.TextUtils;

public class NumberUtils {

    /**
     * Parses a whole number; a decimal string is truncated ("12.7" gives 12). Empty, null or
     * unparsable text gives 0.
     */
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String text = value.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
