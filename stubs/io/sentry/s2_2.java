// Stand-in for a Sentry value that the options build lazily (named s2_2 in the code); it holds nothing.
package io.sentry;

public final class s2_2 {
}
