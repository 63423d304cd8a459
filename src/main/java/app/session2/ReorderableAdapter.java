/*
 * Container box type that passes its given header straight to ContainerBox.
 */
package app.session2;

import androidx.recyclerview.widget.BoxHeader;

public final class ReorderableAdapter extends ContainerBox {
    public ReorderableAdapter(BoxHeader type) {
        super(type);
    }
}
