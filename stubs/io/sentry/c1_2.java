// Stand-in for Sentry's deserializer step (named c1_2 in the code): d reads the next value.
package io.sentry;

public interface c1_2 {
    Object d() throws Exception;
}
