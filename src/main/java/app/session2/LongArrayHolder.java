package app.session2;

/**
 * Growable table of longs: the first {@code count} slots of {@code values} are used.
 */
public final class LongArrayHolder {
    public long[] values;
    public int count;
}
