// Stand-in for Kotlin's continuation type (named d_2 in the code).
package is;

public interface d_2 {
}
