/*
 * Exposes the lowercase InstanceSerializer.instance field through a serializer() accessor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class InstanceSerializerHolder {

    public final KSerializer serializer() {
        return InstanceSerializer.instance;
    }

}
