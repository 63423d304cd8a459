// Stand-in for the TikTok Business SDK's ViewContent event.
package com.tiktok.appevents.contents;

public final class TTViewContentEvent {
    private TTViewContentEvent() {
    }

    public static TTContentsEvent.Builder newBuilder() {
        return new TTContentsEvent.Builder("ViewContent");
    }
}
