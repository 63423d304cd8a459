// Stand-in for Kotlin's two-argument function type (named d_2 in the code).
package ss;

public interface d_2 {
    Object invoke(Object first, Object second);
}
