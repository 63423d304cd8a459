// Stand-in for a Sentry part (named k_2 in the code): its posted k(j4_2) hands it a value, not kept.
package io.sentry;

public class k_2 {
    public void k(j4_2 value) {
    }
}
