/*
 * Abstract Box that adds a mutable version number, which the constructor leaves at zero.
 */
package app.session2;

public abstract class VersionedBox extends Box {
    public int version;

    public VersionedBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }
}
