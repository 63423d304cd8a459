// Stand-in for the TikTok Business SDK's Checkout event.
package com.tiktok.appevents.contents;

public final class TTCheckoutEvent {
    private TTCheckoutEvent() {
    }

    public static TTContentsEvent.Builder newBuilder() {
        return new TTContentsEvent.Builder("Checkout");
    }
}
