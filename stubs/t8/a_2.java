// Stand-in for CameraX's surface output handler (named a_2 in the code): e takes one output and its
// entry in the outputs map.
package t8;

import java.util.Map;

public interface a_2 {
    void e(u0.j_2 output, Map.Entry<?, ?> entry);
}
