// Stand-in for Compose foundation's mutation priority (named m1_2 in the code).
package g1;

public class m1_2 {
}
