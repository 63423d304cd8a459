// Stand-in for Compose foundation's drag sink (named k0_2 in the code).
package i1;

public class k0_2 {
}
