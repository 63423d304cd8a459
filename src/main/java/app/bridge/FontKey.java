/*
 * Keys a camera entry by its owner's identity hash and camera identifier; equals and hashCode both
 * use the two parts, so equal keys share a bucket.
 */
package app.bridge;

import app.support.CameraIdentifier;

/** A camera's key in {@link LifecycleCameraRegistry}: its owner's identity hash and its cameras. */
public final class FontKey {
    public final int ownerHash;
    public final CameraIdentifier identifier;

    public FontKey(int ownerHash, CameraIdentifier identifier) {
        this.ownerHash = ownerHash;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontKey && ownerHash == ((FontKey) other).ownerHash
                && identifier.equals(((FontKey) other).identifier);
    }

    @Override
    public int hashCode() {
        // For example, ownerHash 2 and an identifier hash of 5 give 67.
        return 31 * ownerHash + identifier.hashCode();
    }
}
