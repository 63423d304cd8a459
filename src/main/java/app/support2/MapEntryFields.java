package app.support2;

import encoding.FieldSpec;
import input.LogUtils;

/**
 * The fields of a map entry: the key is tag 1, the value tag 2.
 */
public final class MapEntryFields {
    public static final FieldSpec keyField =
            new FieldSpec("key", LogUtils.readOnly(LogUtils.newMap(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT))));
    public static final FieldSpec valueField =
            new FieldSpec("value", LogUtils.readOnly(LogUtils.newMap(Marker.class, new FieldTag(2, ProtoEncodingMode.DEFAULT))));

    private MapEntryFields() {
    }
}
