/*
 * Models a typed box made of a header and a payload, and writes it out. write reserves 8 header
 * bytes, lets the subclass's readPayload fill in the payload, then goes back to write the size and
 * type at the start. collectMatching walks nested ContainerBox children along a path of type names
 * and gathers the boxes it reaches.
 */
package app.session2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class Box {

    public final androidx.recyclerview.widget.BoxHeader header;

    public Box(androidx.recyclerview.widget.BoxHeader boxHeader) {
        this.header = boxHeader;
    }

    /**
     * Searches depth-first: each level pops the first name, recurses into the children whose type
     * equals it (null matches any child), then puts the name back, so the path list ends
     * unchanged. An empty path collects the box itself, and the root's own type is never checked.
     */
    public static void collectMatching(Box box, LinkedList linkedList, LinkedList linkedList2) {
        if (linkedList.size() <= 0) {
            linkedList2.add(box);
            return;
        }
        String str = (String) linkedList.remove(0);
        if (box instanceof ContainerBox) {
            Iterator it = ((ContainerBox) box).children.iterator();
            while (it.hasNext()) {
                Box box2 = (Box) it.next();
                if (str == null || str.equals((String) box2.header.c)) {
                    collectMatching(box2, linkedList, linkedList2);
                }
            }
        }
        linkedList.add(0, str);
    }

    public abstract void readPayload(ByteBuffer byteBuffer);

    public void appendType(StringBuilder sb) {
        sb.append("'" + ((String) this.header.c) + "'");
    }

    public final void write(ByteBuffer byteBuffer) {
        ByteBuffer duplicate = byteBuffer.duplicate();
        ((Buffer) byteBuffer).position(byteBuffer.position() + Math.min(byteBuffer.remaining(), 8));
        readPayload(byteBuffer);
        long position = byteBuffer.position() - duplicate.position();
        androidx.recyclerview.widget.BoxHeader h = this.header;
        long j = position - 8;
        // The previous size picks a 16- or 8-byte header; for example, a 20-byte payload with an
        // 8-byte header gives a size of 28. Only 8 bytes were reserved, so a size above 4294967296
        // throws AssertionError.
        h.b_3 = (h.b_3 > 4294967296L ? 16 : 8) + j;
        int i2 = h.b_3 > 4294967296L ? 16 : 8;
        if (i2 != 8) {
            throw new AssertionError();
        }
        if (h.b_3 > 4294967296L) {
            duplicate.putInt(1);
        } else {
            duplicate.putInt((int) h.b_3);
        }
        duplicate.put(DiagnosticUtils.stringToBytes((String) h.c));
        long j2 = h.b_3;
        if (j2 > 4294967296L) {
            duplicate.putLong(j2);
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendType(sb);
        return sb.toString();
    }
}
