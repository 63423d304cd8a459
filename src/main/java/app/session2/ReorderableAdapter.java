/*
 * ContainerBox subclass that only passes its c_2 type to the superclass constructor.
 */
package app.session2;

import androidx.recyclerview.widget.c_2;

public final class ReorderableAdapter extends ContainerBox {
    public ReorderableAdapter(c_2 type) {
        super(type);
    }
}
