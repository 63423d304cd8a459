// Stand-in for the result of a Google Pay task, under its obfuscated name (Google Play services wallet).
package lh;

public class a_2 {
}
