/*
 * Empty abstract class with no members in the app.session2 package.
 */
package app.session2;

public abstract class AbstractMarker {
}
