// Stand-in for Google's transport event (named h_2 in the code), as a type only: it holds no payload.
package re;

public class h_2 {
}
