/*
 * Stand-in for the app's remote server, which cannot be had. A small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver + Gson) that serves the paths of the app's Retrofit interfaces
 * (com.tordelio.system.api.*) with real state: accounts, JWTs, points, golden caps, favourites,
 * transactions, carts, rewards, streaks, promo codes and new products. Each start loads fresh
 * state from backend/catalogue.json. This file: life cycle, routing, HTTP plumbing, JWT, multipart.
 */
package com.tordelio.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final byte[] secret = new byte[32];
    private final List<Route> routes = new ArrayList<>();
    final JsonObject settings;
    final Accounts accounts;
    final Shop shop;

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        new SecureRandom().nextBytes(secret);
        JsonObject catalogue = loadCatalogue(url);
        settings = catalogue.getAsJsonObject("settings");
        accounts = new Accounts(this, catalogue);
        shop = new Shop(this, catalogue);
        accounts.routes();
        shop.routes();
        route("GET", "/img/([^/]+)", r -> new Reply(200, "image/png", placeholderPng(r.group(1))));
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh state on 127.0.0.1:port (0 = any free port). */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:8765/". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last password-reset link "e-mailed" to this address (there is no mail server), or null. */
    public String resetLink(String email) {
        synchronized (this) {
            return accounts.outbox.get(email.trim().toLowerCase());
        }
    }

    public static void main(String[] args) {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in backend listening on " + backend.url());
    }

    private static JsonObject loadCatalogue(String base) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) throw new IOException("backend/catalogue.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex, Pattern.CASE_INSENSITIVE), handler));
    }

    /** A request; {@code user} is set when a valid Bearer token came with it. */
    final class Req {
        final String method;
        final Headers headers;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        Accounts.User user;
        Matcher match;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        String group(int i) {
            return decode(match.group(i));
        }

        long id(int i) {
            try {
                return Long.parseLong(group(i));
            } catch (NumberFormatException e) {
                throw new Fail(404, "Unknown id " + group(i));
            }
        }

        Accounts.User needUser() {
            if (user == null) throw new Fail(401, "Missing or invalid bearer token");
            return user;
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to 400
            }
            throw new Fail(400, "A JSON object body is expected");
        }

        List<Part> parts() {
            return multipart(headers.getFirst("Content-Type"), body);
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        Reply header(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }
    }

    /** Ends a request with an error status and a {"message"} body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Req req = new Req(ex);
            reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                synchronized (this) {
                    req.user = userFromBearer(req.headers.getFirst("Authorization"));
                    req.match = m;
                    Object result = route.handler.handle(req);
                    reply = result instanceof Reply ? (Reply) result : Reply.json(200, result == null ? "" : result);
                }
                break;
            }
            if (reply == null) throw new Fail(pathKnown ? 405 : 404, "No route for " + ex.getRequestMethod() + " " + path);
        } catch (Fail f) {
            JsonObject body = new JsonObject();
            body.addProperty("message", f.getMessage());
            reply = Reply.json(f.status, body);
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, body);
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (reply.status == 204) {
            ex.sendResponseHeaders(204, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    int setting(String name) {
        return settings.get(name).getAsInt();
    }

    // ------------------------------------------------------------------ JWT (HS256)

    String issueToken(Accounts.User user) {
        long iat = Instant.now().getEpochSecond();
        JsonObject payload = new JsonObject();
        payload.addProperty("unique_name", user.guid);
        payload.addProperty("email", user.email);
        payload.addProperty("iat", iat);
        payload.addProperty("exp", iat + setting("tokenHours") * 3600L);
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + b64(hmac(unsigned));
    }

    private Accounts.User userFromBearer(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, hmac(parts[0] + "." + parts[1]))) return null;
            JsonObject payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (payload.get("exp").getAsLong() < Instant.now().getEpochSecond()) return null;
            return accounts.byGuid(payload.get("unique_name").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ------------------------------------------------------------------ multipart/form-data

    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "Part '" + name + "' is not a JSON object");
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    static List<Part> multipart(String contentType, byte[] body) {
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/form-data") || !b.find()) {
            throw new Fail(415, "multipart/form-data with a boundary is expected");
        }
        // ISO-8859-1 maps every byte to one char, so binary parts survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (String chunk : text.split(Pattern.quote("--" + b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || split < 0) continue; // preamble and closing delimiter
            String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4, Math.max(split + 4, chunk.length() - 2)); // drop the CRLF
            Matcher name = NAME.matcher(head);
            Matcher file = FILE_NAME.matcher(head);
            parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                    data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    // ------------------------------------------------------------------ images

    /** A plain 64x64 PNG whose colour comes from the name, so different images look different. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
