// Stand-in for a Compose Material scope type under its obfuscated name (material, an AAR).
package y1;

public class DefaultSpacing {
}
