// Stand-in for Google Play services' value supplier (named r_2 in the code).
package eh;

public interface r_2 {
    Object zza();
}
