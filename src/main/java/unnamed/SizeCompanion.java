/*
 * Returns Size2's serializer, created lazily on the first call and then reused.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SizeCompanion {

    public final KSerializer serializer() {
        return (KSerializer) Size2.$cachedSerializer$delegate.getValue();
    }
}
