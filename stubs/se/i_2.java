// Stand-in for Google's transport backend (named i_2 in the code).
package se;

public interface i_2 {
}
