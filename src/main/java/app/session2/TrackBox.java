package app.session2;

/**
 * Track box ('trak'): a container of one track's boxes.
 */
public final class TrackBox extends ContainerBox {
    public TrackBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }
}
