/*
 * Returns Alignment's serializer, created lazily on the first call and then reused.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class AlignmentCompanion {

    public final KSerializer serializer() {
        return (KSerializer) Alignment.$cachedSerializer$delegate.getValue();
    }
}
