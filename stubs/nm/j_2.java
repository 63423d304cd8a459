// Stand-in for Glide's decode options (named j_2 in the code): values by name.
package nm;

public final class j_2 {
}
