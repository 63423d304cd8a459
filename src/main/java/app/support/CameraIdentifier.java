package app.support;

import java.util.List;

/** Names the set of cameras a camera group drives; equal ids mean the same cameras. */
public final class CameraIdentifier {
    public final List<String> cameraIds;

    public CameraIdentifier(List<String> cameraIds) {
        this.cameraIds = List.copyOf(cameraIds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraIdentifier && cameraIds.equals(((CameraIdentifier) other).cameraIds);
    }

    @Override
    public int hashCode() {
        return cameraIds.hashCode();
    }
}
