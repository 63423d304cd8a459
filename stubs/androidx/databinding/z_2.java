// Stand-in for Android data binding's generated binding base class (named z_2 in the code).
package androidx.databinding;

public abstract class z_2 {
}
