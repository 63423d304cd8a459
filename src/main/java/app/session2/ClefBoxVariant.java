/*
 * ClefBox subclass that adds only the header-taking constructor and no behavior.
 */
package app.session2;

public final class ClefBoxVariant extends ClefBox {
    public ClefBoxVariant(androidx.recyclerview.widget.BoxHeader containerBox, int sign, int line) {
        super(containerBox, sign, line);
    }
}
