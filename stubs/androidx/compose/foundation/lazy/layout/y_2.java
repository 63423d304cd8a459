// Stand-in for a Compose foundation callback under its obfuscated name (foundation, an AAR): a one-argument function.
package androidx.compose.foundation.lazy.layout;

public interface y_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
