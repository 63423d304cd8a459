// Stand-in for Sentry's SentryPackage (named u_2 in the code): built with a package's name and version, which it does not keep.
package io.sentry.protocol;

public final class u_2 {
    public u_2(String name, String version) {
    }
}
