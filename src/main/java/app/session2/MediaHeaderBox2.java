/*
 * Container box built from a c_2 header supplied by the caller.
 */
package app.session2;

public final class MediaHeaderBox2 extends ContainerBox {
    public MediaHeaderBox2(final androidx.recyclerview.widget.c_2 header) {
        super(header);
    }
}
