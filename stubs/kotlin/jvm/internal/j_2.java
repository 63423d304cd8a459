// Stand-in for Kotlin's function reference base under its obfuscated name (j_2): hands on to the
// stdlib's FunctionReferenceImpl, whose receiver is the bound object.
package kotlin.jvm.internal;

public class j_2 extends FunctionReferenceImpl {
    public j_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
