// Stand-in for Glide's decode callback (named j_2 in the code), as a type only: it has no members here.
package qc;

public interface j_2 {
}
