// Stand-in for Google's transport synchronization guard (named c_2 in the code).
package ze;

public interface c_2 {
}
