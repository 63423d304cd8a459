// Stand-in for Compose foundation's drag request (named o0_2 in the code).
package i1;

public class o0_2 {
}
