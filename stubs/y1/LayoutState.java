// Stand-in for a Compose Material layout state under its obfuscated name (material, an AAR).
package y1;

public class LayoutState {
}
