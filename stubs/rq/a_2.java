// Stand-in for the webview_flutter plugin's FlutterError (named a_2 in the code): a code, a message and details.
package rq;

public class a_2 extends RuntimeException {
    public a_2(String code, String message, Object details) {
        super(message);
    }
}
