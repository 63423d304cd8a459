/*
 * Receives an OkHttp response, an IOException failure, or progress as JSON plus bytes read and the
 * total.
 */
package app.session2;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public interface UploadCallback {
    void onResponse2(Response response);
    void onFailure2(IOException e);
    void onProgress(JSONObject progress, long bytesRead, long totalBytes);
}
