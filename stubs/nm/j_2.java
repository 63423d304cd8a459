// Stand-in for Glide's decode options (named j_2 in the code): values by name.
package nm;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    public final Map<String, Object> values = new HashMap<>();
}
