// The session recorder's screen-action touch points (TouchPointStore): the
// screen-action module's event store (AppInfoSource.eventStore, the gesture content repository that
// TaggedHolder kind 8 is built with) keeps its named touch points in a.
package com.braintreepayments.api;

public class TouchPointStore {
    public final java.util.ArrayList<Object> a = new java.util.ArrayList<>();
}
