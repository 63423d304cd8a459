package decode.pipeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import decode.pipeline.DecodePath;
import decode.pipeline.GlideException;

public final class LoadPath {
    public final List decodePaths;
    public final String failureMessage;
    public final lb.d_2 listPool;

    /**
     * decodePaths must not be empty, or the constructor throws IllegalArgumentException. The three
     * classes are used only to build the failure message.
     */
    public LoadPath(Class cls, Class cls2, Class cls3, List decodePaths, lb.d_2 pool) {
        this.listPool = pool;
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        this.failureMessage = "Failed LoadPath{" + cls.getSimpleName() + "->" + cls2.getSimpleName() + "->" + cls3.getSimpleName() + "}";
    }

    /**
     * Tries each decode path in list order and returns the first non-null resource. A path that
     * throws GlideException has its exception recorded and the next path is tried.
     */
    public final Resource decode(int i, int i2, com.bumptech.glide.load.data.g_2 fetcher, nm.j_2 options, qc.j_2 callback) throws GlideException {
        lb.d_2 pool = this.listPool;
        List list = (List) pool.B();
        try {
            int size = this.decodePaths.size();
            Resource resource = null;
            for (int i3 = 0; i3 < size; i3++) {
                DecodePath decoder = (DecodePath) this.decodePaths.get(i3);
                try {
                    resource = decoder.a(i, i2, fetcher, options, callback);
                } catch (GlideException exception) {
                    list.add(exception);
                }
                if (resource != null) {
                    break;
                }
            }
            // The GlideException thrown here holds every failure recorded above, in path order.
            if (resource == null) {
                // Copy the collected failures before the list goes back to the pool.
                throw new GlideException(this.failureMessage, new ArrayList(list));
            }
            return resource;
        } finally {
            pool.S(list);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + "}";
    }
}
