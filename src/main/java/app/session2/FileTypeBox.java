/*
 * Box of type "ftyp" whose payload is the major brand's bytes, then a four-byte minor version,
 * then each compatible brand's bytes in list order.
 */
package app.session2;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FileTypeBox extends Box {

    public final List compatibleBrands;
    public final String majorBrand;
    public final int minorVersion;

    public FileTypeBox(String majorBrand, List compatibleBrands) {
        super(new androidx.recyclerview.widget.BoxHeader("ftyp"));
        new LinkedList();
        this.majorBrand = majorBrand;
        // Fixed at 512 for every instance, whatever the arguments.
        this.minorVersion = 512;
        // The caller's list is kept by reference, so changes made to it later alter what gets
        // written.
        this.compatibleBrands = compatibleBrands;
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        byteBuffer.put(DiagnosticUtils.stringToBytes(this.majorBrand));
        byteBuffer.putInt(this.minorVersion);
        Iterator it = this.compatibleBrands.iterator();
        while (it.hasNext()) {
            byteBuffer.put(DiagnosticUtils.stringToBytes((String) it.next()));
        }
    }
}
