/*
 * A Box that holds an ordered list of child boxes. Its payload is each child's serialized bytes,
 * written in list order. Its text form nests each child's description inside braces, one child per
 * line group.
 */
package app.session2;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public class ContainerBox extends Box {
    /**
     * Raw list whose elements are cast to Box, and whose order fixes both the byte order and the
     * printing order.
     */
    public final LinkedList children = new LinkedList();

    public ContainerBox(androidx.recyclerview.widget.BoxHeader header) {
        super(header);
        int init = MediaInfoBox.$r8$clinit;
    }

    @Override
    public void appendType(StringBuilder builder) {
        super.appendType(builder);
        builder.append(": {\n");
        appendChildren(builder);
        builder.append("\n}");
    }

    @Override
    public void readPayload(ByteBuffer byteBuffer) {
        // Writes the children back to back. Subclasses such as DataReferenceBox write their own
        // fields first and then call this.
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((Box) it.next()).write(byteBuffer);
        }
    }

    public final void appendChildren(StringBuilder builder) {
        StringBuilder childText = new StringBuilder();
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Box box = (Box) it.next();
            ((Box) box).appendType(childText);
            // The separator goes only between children, so the last child has no trailing comma.
            if (it.hasNext()) {
                childText.append(",\n");
            }
        }
        // Indent every child line by two spaces.
        builder.append(childText.toString().replaceAll("(?m)^(?!\\z)", "  "));
    }
}
