/*
 * Exposes FrameMetadata.INSTANCE, typed as a KSerializer, through a serializer() accessor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class FrameMetadataSerializerHolder {

    public final KSerializer serializer() {
        return FrameMetadata.INSTANCE;
    }

}
