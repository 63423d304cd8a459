/*
 * Exposes ColorSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ColorSerializerHolder {

    public final KSerializer serializer() {
        return ColorSerializer.INSTANCE;
    }

}
