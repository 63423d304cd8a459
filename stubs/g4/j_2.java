// Stand-in for Compose UI text's FontFamily under its obfuscated name (ui-text, an AAR).
package g4;

public abstract class j_2 {
}
