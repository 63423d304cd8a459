// Stand-in for AndroidX core's OnApplyWindowInsetsListener (named r_2 in the code): p answers a view's insets.
package q5;

public interface r_2 {
    q1_2 p(android.view.View view, q1_2 insets);
}
