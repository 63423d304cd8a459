// Stand-in for a Sentry value (named j4_2 in the code) that a posted task hands to k_2.
package io.sentry;

public class j4_2 {
}
