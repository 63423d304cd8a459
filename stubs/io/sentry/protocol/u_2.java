// Stand-in for Sentry's SentryPackage (named u_2 in the code): a package's name and version.
package io.sentry.protocol;

public final class u_2 {
    public u_2(String name, String version) {
    }
}
