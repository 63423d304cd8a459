// Stand-in for Firebase's JSON encoder context (named e_2 in gj): f writes a value as JSON to the
// writer (b), h ends the document. Values are written as org.json wraps them; nulls are left out of
// maps when the config says so.
package gj;

import java.io.IOException;
import java.io.Writer;

public class e_2 {
    public final Writer b;
    private final boolean ignoreNullValues;

    public e_2(Writer writer, java.util.Map<Class<?>, Object> objectEncoders,
            java.util.Map<Class<?>, Object> valueEncoders, Object fallback, boolean ignoreNullValues) {
        this.b = writer;
        this.ignoreNullValues = ignoreNullValues;
    }

    public e_2 f(Object value) throws IOException {
        Object body = value instanceof qe.i_2 ? ((qe.i_2) value).body : value;
        if (ignoreNullValues && body instanceof java.util.Map) {
            java.util.Map<Object, Object> copy = new java.util.LinkedHashMap<>((java.util.Map<?, ?>) body);
            copy.values().removeIf(java.util.Objects::isNull);
            body = copy;
        }
        Object json = org.json.JSONObject.wrap(body);
        if (json == null) throw new ej.b("Couldn't find encoder for type " + body.getClass().getName());
        b.write(json.toString());
        return this;
    }

    public void h() throws IOException {
        b.flush();
    }
}
