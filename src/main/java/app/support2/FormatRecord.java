package app.support2;

/**
 * A value's format, which {@link FormatEncoder} writes as its "format" field.
 */
public final class FormatRecord {
    public final String format;

    public FormatRecord(String format) {
        this.format = format;
    }
}
