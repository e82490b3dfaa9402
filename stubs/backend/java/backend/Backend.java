// Stand-in for the app's REST API backend (the real backend can't be had): an HTTPS server on
// 127.0.0.1:443 for api.courier.example and api.delivery-service.example. It serves /api/v1/...,
// the Firebase tree under /firebase/..., uploaded files under /uploads/... and the card-payment
// pages under /pay/... (the gateway is a billing service: a payment stays unpaid unless a test
// calls markPaid).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    static final String HOST = "https://api.courier.example";
    private static boolean started;
    private static Store store;
    private static Api api;
    private static Path uploads;
    private static volatile String failing;
    private static volatile int failCode;
    private static volatile String failBody;

    private Backend() {}

    /** Starts the server once per JVM: keystore from -Dbackend.keystore, seed from -Dbackend.seed. */
    public static synchronized void start() {
        if (started) return;
        try {
            store = new Store(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            uploads = Files.createTempDirectory("backend-uploads");
            api = new Api(store, uploads);
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS tables load now, before a test sandbox puts its own security provider first.
            ssl.createSSLEngine();
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.ip", "127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend listening on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** For tests: the payment gateway reports this payment as paid (its order/package/dues effect is applied). */
    public static void markPaid(int paymentId) {
        synchronized (store) { store.markPaid(paymentId); }
    }

    /** For tests: support staff answer a user's support thread, as their admin panel would. */
    public static void supportReply(int userId, String message) {
        synchronized (store) {
            com.google.gson.JsonObject m = new com.google.gson.JsonObject();
            m.addProperty("message", message);
            m.addProperty("type", "text");
            m.addProperty("created_at", Store.now());
            m.addProperty("is_from_support", 1);
            store.push("support/" + userId, m);
        }
    }

    /**
     * For tests: requests to this API endpoint fail with this status and body, or get no answer at
     * all (the connection closes, as with no network) when code is 0. A null endpoint ends this.
     */
    public static void fail(String endpoint, int code, String body) {
        failCode = code;
        failBody = body;
        failing = endpoint;
    }

    /** For tests: the whole server state (users, codes, tokens, orders, payments, Firebase tree, ...) as JSON text. */
    public static String state() {
        synchronized (store) { return store.snapshot(); }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/v1/") && path.substring("/api/v1/".length()).equals(failing)) {
                if (failCode != 0) send(ex, failCode, "text/html; charset=utf-8", failBody);
            } else if (path.startsWith("/api/v1/")) api(ex, path.substring("/api/v1/".length()));
            else if (path.startsWith("/firebase")) {
                String json;
                synchronized (store) { json = store.read(path.substring("/firebase".length())).toString(); }
                send(ex, 200, "application/json; charset=utf-8", json);
            } else if (path.startsWith("/uploads/")) {
                Path file = uploads.resolve(path.substring("/uploads/".length())).normalize();
                if (!file.startsWith(uploads) || !Files.isRegularFile(file)) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, contentType(file), Files.readAllBytes(file));
            } else if (path.startsWith("/pay/")) pay(ex, path.substring("/pay/".length()).split("/"));
            else send(ex, 404, "application/json; charset=utf-8", Api.envelope(false, "Not found", null).toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Api.envelope(false, "Server error: " + e, null).toString());
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String endpoint) throws IOException {
        Api.Req r = new Api.Req();
        r.endpoint = endpoint;
        r.method = ex.getRequestMethod();
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        r.lang = ex.getRequestHeaders().getFirst("Accept-Language");
        Multipart.query(ex.getRequestURI().getRawQuery(), r.fields);
        Map<String, Multipart.Upload> files = new LinkedHashMap<>();
        Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), r.fields, files);
        r.files = files;
        Api.Reply reply;
        synchronized (store) { reply = api.call(r); }
        send(ex, reply.code, "application/json; charset=utf-8", reply.body.toString());
    }

    /** Payment page: leads to the "<user|agent>-success" or "-fail" address OnlinePaymentActivity watches for. */
    private static void pay(HttpExchange ex, String[] parts) throws IOException {
        Store.Payment p;
        synchronized (store) { p = parts[0].matches("\\d+") ? store.payment(Integer.parseInt(parts[0])) : null; }
        if (p == null) { send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Unknown payment</h1></body></html>"); return; }
        String who = p.type.equals("agent") ? "agent" : "user";
        String outcome = who + (p.paid ? "-success" : "-fail");
        String next = HOST + "/pay/" + p.id + "/" + outcome;
        String amount = Store.money(p.amount);
        if (parts.length == 1) {
            send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\">"
                    + "<meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"><title>Payment " + p.id + "</title></head><body>"
                    + "<h1>Payment " + p.id + "</h1><p>Amount: " + amount + " SAR</p><p>Status: " + (p.paid ? "paid" : "unpaid") + "</p>"
                    + "<a id=\"continue\" href=\"" + next + "\">Continue</a></body></html>");
        } else if (!parts[1].equals(outcome)) {
            ex.getResponseHeaders().add("Location", next);
            send(ex, 302, "text/html; charset=utf-8", "<html><body><a href=\"" + next + "\">" + next + "</a></body></html>");
        } else {
            send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>Payment " + p.id + "</title></head><body><h1>"
                    + (p.paid ? "Payment successful" : "Payment failed: not paid") + "</h1><p>Amount: " + amount + " SAR</p></body></html>");
        }
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase();
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

}
