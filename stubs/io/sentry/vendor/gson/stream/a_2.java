// Stand-in for Sentry's vendored JSON reader (named a_2 in the code): reads the next value as a
// number (D), a boolean (B) or a string (G).
package io.sentry.vendor.gson.stream;

import org.json.JSONTokener;

public class a_2 {
    private final String text;

    public a_2(String text) {
        this.text = text.trim();
    }

    public Object D() {
        return Double.parseDouble(text);
    }

    public Object B() {
        if (!text.equals("true") && !text.equals("false")) {
            throw new IllegalStateException("Expected a boolean but was " + text);
        }
        return Boolean.parseBoolean(text);
    }

    public Object G() throws Exception {
        Object value = new JSONTokener(text).nextValue();
        return value instanceof String ? value : text;
    }
}
