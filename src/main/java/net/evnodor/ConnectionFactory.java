package net.evnodor;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the HTTP connection for a URL. */
public interface ConnectionFactory {
    HttpURLConnection openConnection(Uri url) throws IOException;
}
