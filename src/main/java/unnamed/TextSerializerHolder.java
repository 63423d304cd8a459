/*
 * Exposes TextSerializer.INSTANCE through a serializer() accessor, creating nothing per call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class TextSerializerHolder {

    public final KSerializer serializer() {
        return TextSerializer.INSTANCE;
    }

}
