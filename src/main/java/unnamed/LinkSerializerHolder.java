/*
 * Exposes LinkSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class LinkSerializerHolder {

    public final KSerializer serializer() {
        return LinkSerializer.INSTANCE;
    }

}
