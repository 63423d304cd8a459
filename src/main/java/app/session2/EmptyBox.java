/*
 * MediaInfoBox subclass that declares no members of its own.
 */
package app.session2;

public final class EmptyBox extends MediaInfoBox {
}
