/*
 * Serializable enum of three sizes whose wire names are x-small, small and medium.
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
public enum Size2 {
    @SerialName("x-small")
    XSmall,

    @SerialName("small")
    Small,

    @SerialName("medium")
    Medium;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SizeCompanion Companion = new SizeCompanion();
    /**
     * Created on the first getValue through DefaultValueProvider id 1, which calls
     * createSerializer; SizeCompanion.serializer reads it.
     */
    static final Lazy $cachedSerializer$delegate = FlowUtils.lazy(LazyMode.PUBLICATION, new DefaultValueProvider(1));

    private static final KSerializer _init_$_anonymous_() {
        // The serial name is Size, not Size2; names and annotation arrays match values() by
        // ordinal, so constants and arrays must change together.
        return EnumSerializers.createAnnotatedEnumSerializer("Size", values(), new String[]{"x-small", "small", "medium"},
                new Annotation[][]{null, null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
