// Stand-in for a Compose Material scroll state under its obfuscated name (material, an AAR).
package y1;

public class ScrollState {
}
