/*
 * Single-method interface supplying a long timestamp on demand.
 */
package app.session2;

public interface TimestampSource {
    long getTimestamp();
}
