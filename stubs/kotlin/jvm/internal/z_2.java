// Stand-in for Kotlin's Ref.ObjectRef (named z_2 in the code): a variable shared by a lambda and
// the code that makes it.
package kotlin.jvm.internal;

public final class z_2 implements java.io.Serializable {
    public Object element;
}
