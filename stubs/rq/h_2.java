// Stand-in for the webview_flutter plugin's strong-reference removal request (named h_2 in the code):
// a is the instance's identifier.
package rq;

public class h_2 {
    public final long a;

    public h_2(long identifier) {
        a = identifier;
    }
}
