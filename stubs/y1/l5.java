// Stand-in for Compose Material's typography under its obfuscated name (material, an AAR).
package y1;

public class l5 {
}
