// Stand-in for the webview_flutter plugin's FlutterError (named a_2 in the code): built with a code, a message and details; keeps the message only.
package rq;

public class a_2 extends RuntimeException {
    public a_2(String code, String message, Object details) {
        super(message);
    }
}
