/*
 * Stand-in for the account (sign-in) server that the passport SDK talks to. It is a plain HTTP
 * server on this machine (127.0.0.1, any free port) that keeps its accounts in memory: it issues a
 * random six-digit login code per mobile number and, when that code comes back, logs the number in
 * (creating the account on first use) and answers the user with a fresh token. A wrong or used
 * code gets the error answer. Point the passport SDK at {@link #baseUrl()}.
 */
package standin.passport;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SignInServer {
    /** Error code the server answers for a wrong or expired code. */
    public static final int ERROR_WRONG_CODE = 101010;
    /** Error code the server answers for a malformed mobile number. */
    public static final int ERROR_BAD_MOBILE = 101012;
    public static final int ERROR_NOT_LOGGED_IN = 101190;
    public static final int ERROR_BIND_WRONG_CODE = 121008;
    public static final int ERROR_BAD_TICKET = 121060;
    public static final int ERROR_BAD_NAME = 101201;
    public static final int ERROR_WRONG_PASSWORD = 101005;
    public static final int ERROR_WEAK_PASSWORD = 101047;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> accounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Boolean> bindTickets = new ConcurrentHashMap<>();
    private final Map<String, String[]> bindCodes = new ConcurrentHashMap<>();
    private long nextId = 1000;

    private SignInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 with the given port (0 picks a free one). */
    public static SignInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SignInServer s = new SignInServer(http);
        http.createContext("/v1/user/login/mobile/code", s::handleCode);
        http.createContext("/v1/user/login/mobile", s::handleLogin);
        http.createContext("/v1/user/username", s::handleUserName);
        http.createContext("/v1/user/bindphone/code", s::handleBindCode);
        http.createContext("/v1/user/bindphone", s::handleBindPhone);
        http.createContext("/v1/user/password", s::handlePassword);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to this mobile (what the phone would receive by SMS), or null. */
    public String lastCode(String mobile) {
        return pendingCodes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    private void handleCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "invalid mobile number"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("action", 3);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    private void handleLogin(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        String code = form.get("code");
        String expected = mobile == null ? null : pendingCodes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            reply(ex, error(ERROR_WRONG_CODE, "wrong verification code"));
            return;
        }
        pendingCodes.remove(mobile);
        long id;
        synchronized (this) {
            Long known = accounts.get(mobile);
            id = known != null ? known : nextId++;
            accounts.put(mobile, id);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", "driver" + id);
        user.addProperty("mobile", mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        user.addProperty("hasPassword", passwords.containsKey(mobile) ? 1 : 0);
        users.put(mobile, user);
        tokens.put(token, mobile);
        JsonObject body = new JsonObject();
        body.add("user", user);
        reply(ex, body);
    }

    /** The mobile number whose login token the request carries, or null. */
    private String loggedIn(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        return token == null ? null : tokens.get(token);
    }

    private void handleUserName(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = loggedIn(ex);
        String name = form.get("username");
        if (mobile == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "please log in again"));
            return;
        }
        if (name == null || name.trim().length() < 2 || name.length() > 20) {
            reply(ex, error(ERROR_BAD_NAME, "invalid nickname"));
            return;
        }
        JsonObject user = users.get(mobile);
        user.addProperty("username", name.trim());
        JsonObject body = new JsonObject();
        body.add("user", user);
        reply(ex, body);
    }

    private void handlePassword(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = loggedIn(ex);
        if (mobile == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "please log in again"));
            return;
        }
        String current = passwords.get(mobile);
        String old = form.get("oldpassword");
        String fresh = form.get("newpassword");
        if (current != null && !current.equals(old)) {
            reply(ex, error(ERROR_WRONG_PASSWORD, "wrong current password"));
            return;
        }
        if (fresh == null || fresh.length() < 8 || fresh.length() > 32) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "password must have 8 to 32 characters"));
            return;
        }
        passwords.put(mobile, fresh);
        JsonObject user = users.get(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(mobile);
        tokens.put(token, mobile);
        user.addProperty("token", token);
        user.addProperty("hasPassword", 1);
        user.addProperty("passwordLevel", fresh.matches(".*\\d.*") && fresh.matches(".*[a-zA-Z].*") ? 2 : 1);
        JsonObject body = new JsonObject();
        body.add("user", user);
        reply(ex, body);
    }

    /**
     * Opens an account that still needs a mobile number (as after a third-party login) and gives
     * the ticket that lets the app bind one.
     */
    public String issueBindTicket() {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        bindTickets.put(ticket, Boolean.TRUE);
        return ticket;
    }

    private void handleBindCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        if (!bindTickets.containsKey(String.valueOf(form.get("ticket")))) {
            reply(ex, error(ERROR_BAD_TICKET, "the binding has expired, log in again"));
            return;
        }
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "invalid mobile number"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String requestId = UUID.randomUUID().toString().replace("-", "");
        String requestCode = Long.toHexString(random.nextLong());
        bindCodes.put(mobile, new String[]{code, requestId, requestCode});
        pendingCodes.put(mobile, code);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", requestId);
        data.addProperty("requestCode", requestCode);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    private void handleBindPhone(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String ticket = String.valueOf(form.get("ticket"));
        String mobile = form.get("mobile");
        String[] sent = mobile == null ? null : bindCodes.get(mobile);
        if (!bindTickets.containsKey(ticket)) {
            reply(ex, error(ERROR_BAD_TICKET, "the binding has expired, log in again"));
            return;
        }
        if (sent == null || !sent[0].equals(form.get("smscode")) || !sent[1].equals(form.get("requestId"))
                || !sent[2].equals(form.get("requestCode"))) {
            reply(ex, error(ERROR_BIND_WRONG_CODE, "wrong verification code"));
            return;
        }
        bindTickets.remove(ticket);
        bindCodes.remove(mobile);
        pendingCodes.remove(mobile);
        long id;
        synchronized (this) {
            Long known = accounts.get(mobile);
            id = known != null ? known : nextId++;
            accounts.put(mobile, id);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", "driver" + id);
        user.addProperty("mobile", mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        users.put(mobile, user);
        tokens.put(token, mobile);
        JsonObject body = new JsonObject();
        body.add("user", user);
        reply(ex, body);
    }

    /** The password the account has now (what the user would type), or null. */
    public String passwordOf(String mobile) {
        return passwords.get(mobile);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static JsonObject error(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return body;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        String raw = buf.toString(StandardCharsets.UTF_8.name());
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            raw = raw.isEmpty() ? query : raw + "&" + query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
