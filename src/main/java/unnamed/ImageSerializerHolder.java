/*
 * Exposes ImageSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ImageSerializerHolder {

    public final KSerializer serializer() {
        return ImageSerializer.INSTANCE;
    }

}
