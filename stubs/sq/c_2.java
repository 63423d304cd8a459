// Stand-in for a marker type of Kotlin's function classes (named c_2 in the code).
package sq;

public interface c_2 {
}
