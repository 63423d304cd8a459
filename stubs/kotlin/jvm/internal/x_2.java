// Stand-in for the Kotlin standard library's Ref.IntRef under its obfuscated name (x_2): the Int a
// lambda captures and changes (a).
package kotlin.jvm.internal;

public final class x_2 {
    public int a;
}
