// Stand-in for the Facebook SDK's GraphRequest (analytics, not rebuilt): a Graph API POST with its
// token, path, parameters and callback (a callback with no methods: no answer comes back).
package com.facebook;

import org.json.JSONObject;

public final class GraphRequest {
    public final AccessToken accessToken;
    public final String graphPath;
    public final JSONObject parameters;
    public final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, JSONObject parameters, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public interface Callback {
    }
}
