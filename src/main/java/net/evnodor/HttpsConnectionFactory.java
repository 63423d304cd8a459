/*
 * Opens HttpURLConnections for https URIs only, with fixed connect and read timeouts of 15000 and
 * 10000 ms and redirects left to the caller.
 */
package net.evnodor;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.support2.CaptureHolder;

public final class HttpsConnectionFactory implements ConnectionFactory {
  public static final HttpsConnectionFactory INSTANCE = new HttpsConnectionFactory();

  public static final int CONNECT_TIMEOUT_MS =
      (int) TimeUnit.SECONDS.toMillis(15);
  public static final int READ_TIMEOUT_MS =
      (int) TimeUnit.SECONDS.toMillis(10);

  @Override
  public final HttpURLConnection openConnection(Uri url) throws IOException {
    CaptureHolder.checkNotNull(url, "url must not be null");
    // The scheme test is exact and case-sensitive: "HTTPS", or a relative Uri whose scheme is
    // null, makes the condition false.
    CaptureHolder.checkArgument("only https connections are permitted",
        "https".equals(url.getScheme()));
    HttpURLConnection conn =
        (HttpURLConnection) new URL(url.toString()).openConnection();
    conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
    conn.setReadTimeout(READ_TIMEOUT_MS);
    // A 3xx response is handed back instead of followed, so no redirect can move the request off
    // the checked https URL.
    conn.setInstanceFollowRedirects(false);
    return conn;
  }

}
