// Stand-in for Glide's decode options (named j_2 in the code), as a type only: it holds no values.
package nm;

public final class j_2 {
}
