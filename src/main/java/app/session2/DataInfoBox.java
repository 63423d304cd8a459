/*
 * A container box type that only hands its header to ContainerBox.
 */
package app.session2;

public final class DataInfoBox extends ContainerBox {
    public DataInfoBox(final androidx.recyclerview.widget.BoxHeader header) {
        super(header);
    }
}
