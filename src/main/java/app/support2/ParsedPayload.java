/*
 * Immutable holder that copies header, code and body out of an AnrCallback builder, casting each
 * to its field type.
 */
package app.support2;

public final class ParsedPayload {
    public final TokenState header;
    public final Integer code;
    public final PayloadBody body;

    public ParsedPayload(AnrCallback builder) {
        header = (TokenState) builder.header;
        code = (Integer) builder.code;
        body = (PayloadBody) builder.body;
    }
}
