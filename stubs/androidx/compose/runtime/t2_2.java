// Stand-in for a Compose runtime interface (named t2_2 in the code) that DispatchingProvider implements; it asks for no member.
package androidx.compose.runtime;

public interface t2_2 {
}
