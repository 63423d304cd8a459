// Stand-in for Sentry's envelope item (named d3_2 in the code).
package io.sentry;

public class d3_2 {
}
