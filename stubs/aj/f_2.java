// Stand-in for Firebase's component factory (named f_2 in the code).
package aj;

public interface f_2 {
    Object e(gb.b container);
}
