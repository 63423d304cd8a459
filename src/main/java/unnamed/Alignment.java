/*
 * Serializable enum of horizontal alignments whose wire names are left, center and right.
 */
package unnamed;

import java.lang.annotation.Annotation;

import app.support2.FlowUtils;

import es.LazyMode;
import kotlin.Lazy;

import ls.EnumEntries;

import app.layout.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import ut.SerialName;
import kotlinx.serialization.Serializable;

import yt.EnumSerializers;

@Serializable
public enum Alignment {
    @SerialName("left")
    Left,

    @SerialName("center")
    Center,

    @SerialName("right")
    Right;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final AlignmentCompanion Companion = new AlignmentCompanion();
    /**
     * Created on the first getValue through DefaultValueProvider id 0, which calls
     * createSerializer; AlignmentCompanion.serializer reads it.
     */
    static final Lazy $cachedSerializer$delegate = FlowUtils.lazy(LazyMode.PUBLICATION, new DefaultValueProvider(0));

    private static final KSerializer _init_$_anonymous_() {
        // Names and annotation arrays are positional and match values() by ordinal, so adding or
        // reordering constants needs the same change here.
        return EnumSerializers.createAnnotatedEnumSerializer("Alignment", values(), new String[]{"left", "center", "right"},
                new Annotation[][]{null, null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
