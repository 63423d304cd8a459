/*
 * Exposes CornerSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class CornerSerializerHolder {

    public final KSerializer serializer() {
        return CornerSerializer.INSTANCE;
    }

}
