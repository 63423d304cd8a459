// The session recorder's screen-action touch points, under the obfuscated name b0_2: the
// screen-action module's event store (AppInfoSource.eventStore, the gesture content repository that
// TaggedHolder kind 8 is built with) keeps its named touch points in a.
package com.braintreepayments.api;

public class b0_2 {
    public final java.util.ArrayList<Object> a = new java.util.ArrayList<>();
}
