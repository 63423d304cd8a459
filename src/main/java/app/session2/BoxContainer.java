/*
 * Container box type that only forwards its header to ContainerBox.
 */
package app.session2;

public final class BoxContainer extends ContainerBox {
    public BoxContainer(androidx.recyclerview.widget.BoxHeader containerBox) {
        super(containerBox);
    }
}
