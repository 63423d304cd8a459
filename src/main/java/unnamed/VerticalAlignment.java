/*
 * Serializable enum of vertical alignments whose wire names are default and centered.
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
public enum VerticalAlignment {
    @SerialName("default")
    Default,

    @SerialName("centered")
    Centered;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final VerticalAlignmentCompanion Companion = new VerticalAlignmentCompanion();
    /**
     * Created on the first getValue through DefaultValueProvider id 2, which calls
     * createSerializer; VerticalAlignmentCompanion.serializer reads it.
     */
    static final Lazy $cachedSerializer$delegate = FlowUtils.lazy(LazyMode.PUBLICATION, new DefaultValueProvider(2));

    private static final KSerializer _init_$_anonymous_() {
        // Names and annotation arrays are positional and match values() by ordinal, so adding or
        // reordering constants needs the same change here.
        return EnumSerializers.createAnnotatedEnumSerializer("VerticalAlignment", values(), new String[]{"default", "centered"},
                new Annotation[][]{null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
