// Stand-in for Google's transport default scheduler (named a_2 in the code): its backend registry
// (c) and event store (e).
package we;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class a_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public final Backends c = new Backends();
    public final ze.c_2 e;

    public a_2(ze.c_2 store) {
        this.e = store;
    }

    /** The registered backends, by name. */
    public static final class Backends {
        public final Map<String, se.i_2> backends = new HashMap<>();

        public se.i_2 a(String name) {
            return backends.get(name);
        }
    }
}
