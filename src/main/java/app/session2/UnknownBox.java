/*
 * Media info box type with no members of its own.
 */
package app.session2;

public final class UnknownBox extends MediaInfoBox {
}
