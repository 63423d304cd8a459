/*
 * Exposes EntryImageSerializer.INSTANCE through a serializer() accessor, creating nothing per
 * call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class EntryImageSerializerHolder {

    public final KSerializer serializer() {
        return EntryImageSerializer.INSTANCE;
    }

}
