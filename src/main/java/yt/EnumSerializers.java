package yt;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/** The enum serializers that generated serializer code builds, from kotlinx-serialization. */
public final class EnumSerializers {
    private EnumSerializers() {
    }

    /** A serializer of the enum's constants under their serial names, paired by position. */
    public static <T extends Enum<T>> KSerializer<T> createAnnotatedEnumSerializer(
            String serialName, T[] values, String[] names, Annotation[][] entryAnnotations) {
        return EnumsKt.createAnnotatedEnumSerializer(serialName, values, names, entryAnnotations, null);
    }
}
