/*
 * Exposes ShadowSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ShadowSerializerHolder {

    public final KSerializer serializer() {
        return ShadowSerializer.INSTANCE;
    }

}
