package pay.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The lite checkout's local copies of page resources: URL (without query) to a path under
 * rootPath. current is the one in use; it serves nothing until enabled.
 */
public final class ResourceCache {
    public static ResourceCache current = new ResourceCache("", false);

    public final String rootPath;
    public final Map<String, String> pathMap = new HashMap<>();
    private final boolean enabled;

    public ResourceCache(String rootPath, boolean enabled) {
        this.rootPath = rootPath;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
