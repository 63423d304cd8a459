// Stand-in for the session recorder's upload (S3 form POST) endpoint: a local HTTP server that
// stores each posted form field and file (the cancel endpoint's form posts too), and answers as S3
// does. Its /v4/verify path stands in for the recorder's licence (app-key verify) server: it always
// refuses the key (401), never verifies one. Its /v4/cancel path stands in for the session cancel
// endpoint: a form that names a session (a non-empty sessionId field) is kept and answered 200; one
// that names none is refused (400).
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartReader;
import okio.Okio;

public final class UploadServer {
    /** One stored POST: its form fields in order, and the file part. */
    public static final class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] fileBytes;
    }

    public final List<Upload> uploads = new ArrayList<>();
    /** Each verify request's body (JSON), in order. */
    public final List<String> verifications = new ArrayList<>();
    /** Each accepted cancel's form body (url-encoded), in order. */
    public final List<String> cancels = new ArrayList<>();
    private final HttpServer server;
    private int outages;

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/v4/verify", this::refuse);
        server.createContext("/v4/cancel", this::cancel);
        server.start();
    }

    /** The URL that the upload settings point at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The verify URL that the locator's region URL resolver is pointed at. */
    public String verifyUrl() {
        return url() + "v4/verify";
    }

    /** The next n posts find the store unavailable (503) and store nothing. */
    public synchronized void failNext(int n) {
        outages = n;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String etag = null;
        synchronized (this) {
            if (outages > 0) {
                outages--;
                status = 503;
            } else {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String boundary = type.substring(type.indexOf("boundary=") + 9);
                Upload upload = new Upload();
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    // The cancel endpoint's form post: its fields only.
                    for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                        String[] field = pair.split("=", 2);
                        upload.fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
                    }
                } else try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary)) {
                    MultipartReader.Part part;
                    while ((part = reader.nextPart()) != null) {
                        String disposition = part.headers().get("Content-Disposition");
                        String name = disposition.replaceAll(".*name=\"([^\"]*)\".*", "$1");
                        if (disposition.contains("filename=")) {
                            upload.fileName = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                            upload.fileBytes = part.body().readByteArray();
                        } else {
                            upload.fields.put(name, part.body().readUtf8());
                        }
                    }
                }
                uploads.add(upload);
                String wanted = upload.fields.get("success_action_status");
                status = wanted != null ? Integer.parseInt(wanted) : 204;
                etag = md5(upload.fileBytes);
            }
        }
        if (etag != null) {
            exchange.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** The cancel URL that the verified session's upload tokens point at. */
    public String cancelUrl() {
        return url() + "v4/cancel";
    }

    /** A cancel: accepted (200) when its form names the session to cancel, refused (400) when not. */
    private void cancel(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String sessionId = null;
        for (String pair : form.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && URLDecoder.decode(field[0], "UTF-8").equals("sessionId")) {
                sessionId = URLDecoder.decode(field[1], "UTF-8");
            }
        }
        int status = sessionId == null || sessionId.isEmpty() ? 400 : 200;
        if (status == 200) {
            synchronized (this) {
                cancels.add(form);
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** A licence server refusing the app key: reads the request and answers 401 with its reason. */
    private void refuse(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        synchronized (this) {
            verifications.add(request);
        }
        byte[] body = "{\"status\":false,\"message\":\"Invalid app key\"}".getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes == null ? new byte[0] : bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
