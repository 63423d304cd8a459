// Stand-in for CameraX's CameraRepository (named h0_2 in the code): its lock (a) and the completer of
// its pending deinit (e).
package m0;

public class h0_2 {
    public final Object a = new Object();
    public v4.CallbackCompleter e;
}
