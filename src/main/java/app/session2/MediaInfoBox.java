package app.session2;

/**
 * Base of the box-type registry entries (UnknownBox, EmptyBox, CancelledResult). Containers read
 * {@link #$r8$clinit} so that this class is initialised before their first child is added.
 */
public class MediaInfoBox {
    public static int $r8$clinit;
}
