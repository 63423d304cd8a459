// Stand-in for Google's transport schedule callback (named o in the code).
package re;

public interface o {
}
