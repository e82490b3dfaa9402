// Stand-in for the Fast Android Networking library: a request and its three builders, sent with
// java.net.HttpURLConnection on one background thread; the answer comes back on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final int TIMEOUT_MS = 60_000;

    /**
     * Requests run one at a time, in the order they were submitted, on this single daemon thread.
     * The library instead spreads requests over a pool of threads and orders them by priority, so
     * here a slow request holds back every request queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AndroidNetworking");
        thread.setDaemon(true);
        return thread;
    });

    private final String method;
    private final String url;
    private final boolean multipart;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> bodyParameters = new LinkedHashMap<>();
    private final Map<String, String> multipartParameters = new LinkedHashMap<>();
    private final Map<String, File> multipartFiles = new LinkedHashMap<>();
    /** Kept as given: nothing here cancels requests by tag or orders them by priority. */
    private Object tag;
    private Priority priority;

    private ANRequest(String method, String url, boolean multipart) {
        this.method = method;
        this.url = url;
        this.multipart = multipart;
    }

    /**
     * Sends the request on the background thread. onResponse gets the body of a 2xx answer parsed
     * as a JSON object; anything else goes to onError (see ANError). Both run on the main looper.
     */
    public void getAsJSONObject(JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            JSONObject response = null;
            ANError error = null;
            try {
                HttpURLConnection connection = send();
                int code = connection.getResponseCode();
                String body = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
                connection.disconnect();
                if (code >= 400) {
                    error = new ANError();
                    error.setErrorCode(code);
                    error.setErrorBody(body);
                    error.setErrorDetail("responseFromServerError");
                } else {
                    try {
                        response = new JSONObject(body);
                    } catch (JSONException e) {
                        error = new ANError(e);
                        error.setErrorDetail("parseError");
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = new ANError(e);
                error.setErrorDetail("connectionError");
            }
            JSONObject finalResponse = response;
            ANError finalError = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (finalError != null) {
                    listener.onError(finalError);
                } else {
                    listener.onResponse(finalResponse);
                }
            });
        });
    }

    /**
     * A header or parameter whose value is null cannot be encoded and is left out. The body's own
     * Content-Type replaces a Content-Type header set by the caller. The body is not streamed, so
     * the body of a 401 answer stays readable.
     */
    private HttpURLConnection send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (method.equals("GET")) {
            return connection;
        }
        byte[] body;
        if (multipart) {
            String boundary = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            body = multipartBody(boundary);
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body = formBody();
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return connection;
    }

    private byte[] formBody() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
            if (parameter.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Map.Entry<String, String> parameter : multipartParameters.entrySet()) {
            if (parameter.getValue() == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + parameter.getKey() + "\"\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(parameter.getValue().getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> part : multipartFiles.entrySet()) {
            File file = part.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return bytes.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** What the three builders share: headers, tag, priority and build. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final ANRequest request;

        Builder(String method, String url, boolean multipart) {
            request = new ANRequest(method, url, multipart);
        }

        public B addHeaders(String key, String value) {
            request.headers.put(key, value);
            return (B) this;
        }

        public B setTag(Object tag) {
            request.tag = tag;
            return (B) this;
        }

        public B setPriority(Priority priority) {
            request.priority = priority;
            return (B) this;
        }

        public ANRequest build() {
            return request;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super("GET", url, false);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super("POST", url, false);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            request.bodyParameters.put(key, value);
            return this;
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super("POST", url, true);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            request.multipartParameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            request.multipartFiles.put(key, file);
            return this;
        }
    }
}
