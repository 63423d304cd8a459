/*
 * Exposes ElementSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class ElementSerializerHolder {

    public final KSerializer serializer() {
        return ElementSerializer.INSTANCE;
    }

}
