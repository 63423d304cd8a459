// Stand-in for a Compose Material scope under its obfuscated name (c4 in the code).
package c4;

public interface ScopeBlock {
}
