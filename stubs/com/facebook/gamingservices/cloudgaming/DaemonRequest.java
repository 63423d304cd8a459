// Stand-in for the Facebook SDK's cloud gaming DaemonRequest (not rebuilt): the callback that hears its answer.
package com.facebook.gamingservices.cloudgaming;

import com.facebook.GraphResponse;

public final class DaemonRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
