// Stand-in for Flutter's method-call reply under its obfuscated name (fo.a_2): a is its success.
package fo;

public interface a_2 {
    void a(Object result);
}
