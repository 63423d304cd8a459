/*
 * Returns VerticalAlignment's serializer, created lazily on the first call and then reused.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class VerticalAlignmentCompanion {

    public final KSerializer serializer() {
        return (KSerializer) VerticalAlignment.$cachedSerializer$delegate.getValue();
    }
}
