// Stand-in for Flutter's method-call reply under its obfuscated name (fo.a_2): a is its success, b
// its not implemented and c its error.
package fo;

public interface a_2 {
    void a(Object result);

    void b();

    void c(String errorCode, String errorMessage, Object errorDetails);
}
