package app.session2;

/**
 * Encoded-pixels dimensions box ('enof'): laid out as ClefBox.
 */
public final class ClefBoxEnof extends ClefBox {
    public ClefBoxEnof(androidx.recyclerview.widget.BoxHeader header, int width, int height) {
        super(header, width, height);
    }
}
