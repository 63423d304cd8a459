// Stand-in for CameraX's pair holders under one obfuscated name (a_2): a and b hold the pair (a
// scheduled future and its cancel flag, or a surface processor and its settings); e takes one
// surface output and its entry in the outputs map.
package t8;

import java.util.Map;

public abstract class a_2 {
    public Object a;
    public Object b;

    public abstract void e(u0.j_2 output, Map.Entry<?, ?> entry);
}
