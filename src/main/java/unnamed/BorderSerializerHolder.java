/*
 * Exposes BorderSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class BorderSerializerHolder {

    public final KSerializer serializer() {
        return BorderSerializer.INSTANCE;
    }

}
