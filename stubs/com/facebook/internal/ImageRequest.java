// Stand-in for the Facebook SDK's ImageRequest (not rebuilt): the callback that hears its answer.
package com.facebook.internal;

public final class ImageRequest {
    public interface Callback {
        void onCompleted(ImageResponse response);
    }
}
