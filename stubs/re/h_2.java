// Stand-in for Google's transport event (named h_2 in the code): its payload.
package re;

public class h_2 {
}
