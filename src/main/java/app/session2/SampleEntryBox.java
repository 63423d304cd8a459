/*
 * Abstract VersionedBox base that passes a null header; its VERSION constant, 0, is also copied by
 * DataReferenceBox.
 */
package app.session2;

import java.util.HashSet;

public abstract class SampleEntryBox extends VersionedBox {
    public static final int VERSION = 0;

    static {
        HashSet hashSet = new HashSet();
        hashSet.add(14);
        hashSet.add(15);
    }

    protected SampleEntryBox() {
        super(null);
    }
}
