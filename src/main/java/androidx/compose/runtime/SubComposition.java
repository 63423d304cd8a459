/*
 * A marker interface: a Composition with no added members.
 */
package androidx.compose.runtime;

public interface SubComposition extends Composition {
}
