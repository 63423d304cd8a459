// Stand-in for Flutter's MethodCall: a method name and its decoded arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    /** The method name, under the name obfuscated callers use. */
    public String getA() {
        return method;
    }

    /** The arguments, under the name obfuscated callers use. */
    public Object getB() {
        return arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException();
    }

    /** The same as argument, under the name obfuscated callers use. */
    public <T> T a(String key) {
        return argument(key);
    }
}
