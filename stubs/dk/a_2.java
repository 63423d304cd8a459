// Stand-in for ML Kit's MlKitException (named dk.a_2 in the code): the failure an ML Kit task ends with.
package dk;

public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
