// Stand-in for Firebase's EncodingException (named b in ej): a value had no encoder.
package ej;

public class b extends java.io.IOException {
    public b(String message) {
        super(message);
    }
}
