/*
 * Marker interface with no members.
 */
package app.session2;

public interface Marker {
}
