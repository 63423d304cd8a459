/*
 * Maps an operator word to a FilterOperator, ignoring case. Equals and not-equals each accept two
 * spellings, and any unknown word gives null.
 */
package app.session2;

import java.util.Locale;

public final class OperatorParser {
    public static FilterOperator parseOperator(String str) {
        // Locale.ROOT keeps lowercasing independent of the device locale, so "IS" becomes "is"
        // even under a Turkish locale, where the default would give a dotless i.
        Locale locale = Locale.ROOT;
        String lowerCase = str.toLowerCase(locale);
        switch (lowerCase) {
            case "eq":
            case "is":
                return FilterOperator.EQUALS;
            case "gt":
                return FilterOperator.GT;
            case "gteq":
                return FilterOperator.GTEQ;
            case "lt":
                return FilterOperator.LT;
            case "lteq":
                return FilterOperator.LTEQ;
            case "neq":
            case "isnot":
                return FilterOperator.NOT_EQUALS;
            // "gt&lt" is the only spelling that maps to BETWEEN.
            case "gt&lt":
                return FilterOperator.BETWEEN;
            // Unknown words, including "" and "between", give null; a null str throws
            // NullPointerException at toLowerCase.
            default:
                return null;
        }
    }
}
