/*
 * Hands out BodyEntrySerializer.INSTANCE from the financial-connections serializer package as this
 * type's KSerializer.
 */
package unnamed;

import com.stripe.android.financialconnections.model.serializer.BodyEntrySerializer;

import kotlinx.serialization.KSerializer;

public final class BodyEntrySerializerHolder {

    public final KSerializer serializer() {
        return BodyEntrySerializer.INSTANCE;
    }

}
