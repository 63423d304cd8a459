// Stand-in for CameraX's dual surface processor (named e_2 in the code): its renderer (a) and
// whether it is released (f).
package v0;

public class e_2 {
    public final u0.d_2.Renderer a = new u0.d_2.Renderer();
    public volatile boolean f;
}
