// Stand-in for a Compose runtime holder under its obfuscated name (runtime, an AAR).
package androidx.compose.runtime;

public class f2_2 {
    public Object value;
}
