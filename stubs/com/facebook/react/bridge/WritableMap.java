// Stand-in for React Native's WritableMap (a map the bridge hands to JavaScript).
package com.facebook.react.bridge;

public class WritableMap extends java.util.LinkedHashMap<String, Object> {
}
