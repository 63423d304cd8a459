// Stand-in for Compose Material's color scheme under its obfuscated name (material, an AAR).
package y1;

public class t0_2 {
}
