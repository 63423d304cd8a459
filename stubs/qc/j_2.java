// Stand-in for Glide's decode callback (named j_2 in the code): it is handed the decoded resource.
package qc;

public interface j_2 {
}
