// Stand-in for the Kotlin standard library's Ref.BooleanRef under its obfuscated name (v_2): the
// Boolean a lambda captures and changes (a).
package kotlin.jvm.internal;

public final class v_2 {
    public boolean a;
}
