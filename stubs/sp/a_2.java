// Stand-in for a Flutter plugin's pending call (named sp.a_2 in the code): b is the result its answer goes to.
package sp;

public class a_2 {
    public Object b;
}
