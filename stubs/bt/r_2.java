// Stand-in for Kotlin's text functions (kotlin.text.StringsKt) under the obfuscated name the code calls:
// W is substringAfterLast.
package bt;

public final class r_2 {
    private r_2() {
    }

    public static String W(char delimiter, String text, String missingDelimiterValue) {
        return kotlin.text.StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }
}
