/*
 * Stand-in for the account (sign-in) server that the passport SDK talks to. It is a plain HTTP
 * server on this machine (127.0.0.1, any free port) that keeps its accounts in memory: it issues a
 * random six-digit login code per mobile number and, when that code comes back, logs the number in
 * (creating the account on first use) and answers the user with a fresh token. A wrong or used
 * code gets the error answer. Point the passport SDK at {@link #baseUrl()}. It is also the
 * verification (captcha) server that the Yoda screens ask: it issues and checks their slider,
 * gesture, image and SMS checks.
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
    public static final int ERROR_NO_ACCOUNT = 101050;
    public static final int ERROR_NO_PASSWORD = 101110;
    public static final int ERROR_NEED_BIND_PHONE = 101157;
    public static final int ERROR_NICK_TOO_SHORT = 101017;
    public static final int ERROR_NICK_TAKEN = 101018;
    public static final int ERROR_WRONG_CAPTCHA = 101061;
    public static final int ERROR_OAUTH_TAKEN = 101220;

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
        http.createContext("/v1/user/login/smsup/code", s::handleSmsupCode);
        http.createContext("/v1/user/signup/mobile/code", s::handleSignupCode);
        http.createContext("/v1/user/signup/mobile/check", s::handleSignupCheck);
        http.createContext("/v1/user/signup/mobile", s::handleMobileSignup);
        http.createContext("/v1/user/login/smsup", s::handleSmsupLogin);
        http.createContext("/v1/user/username", s::handleUserName);
        http.createContext("/v1/user/bindphone/code", s::handleBindCode);
        http.createContext("/v1/user/bindphone", s::handleBindPhone);
        http.createContext("/v1/user/password", s::handlePassword);
        http.createContext("/v1/user/login", s::handlePasswordLogin);
        http.createContext("/v1/user/password/reset", s::handleReset);
        http.createContext("/v1/user/oauth/login", s::handleOAuthLogin);
        http.createContext("/v1/user/oauth/bind", s::handleOAuthBind);
        http.createContext("/v1/user/oauth/unbind", s::handleOAuthUnbind);
        http.createContext("/v1/captcha/image", s::handleCaptchaImage);
        http.createContext("/v1/user/signup/nick", s::handleNickSignup);
        http.createContext("/yoda/v1/", s::handleYoda);
        http.createContext("/v1/user/rebindphone/riskcheck", s::handleRebindRiskCheck);
        http.createContext("/v1/user/rebindphone/check", s::handleRebindCheck);
        http.createContext("/v1/user/rebindphone/code/verify", s::handleRebindCodeVerify);
        http.createContext("/v1/user/rebindphone/code", s::handleRebindCode);
        http.createContext("/v1/user/rebindphone", s::handleRebind);
        // Daemon threads, so that a request held open (an SMS-up login waiting for its SMS) does not
        // hold up the others.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sign-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        RUNNING.add(s);
        return s;
    }

    /** Servers started and not stopped: the driver backend asks them whose a token is. */
    private static final java.util.List<SignInServer> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The mobile number that signed in with this token on a running server, or null. */
    public static String mobileOf(String token) {
        for (SignInServer s : RUNNING) {
            String mobile = s.tokens.get(token);
            if (mobile != null) {
                return mobile;
            }
        }
        return null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to this mobile (what the phone would receive by SMS), or null. */
    public String lastCode(String mobile) {
        return pendingCodes.get(mobile);
    }

    public void stop() {
        RUNNING.remove(this);
        server.stop(0);
    }

    private void handleCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "手机号格式不正确"));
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
            reply(ex, error(ERROR_WRONG_CODE, "验证码错误"));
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

    /** The mobile number of the account with this user name or mobile number, or null. */
    private String accountOf(String name) {
        if (name == null) {
            return null;
        }
        if (accounts.containsKey(name)) {
            return name;
        }
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            if (name.equals(e.getValue().get("username").getAsString())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Answers the account's user with a fresh login token. */
    private void replyLoggedIn(HttpExchange ex, String mobile) throws IOException {
        JsonObject user = users.get(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", accounts.get(mobile));
            user.addProperty("username", "driver" + accounts.get(mobile));
            user.addProperty("mobile", mobile);
            users.put(mobile, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(mobile);
        tokens.put(token, mobile);
        user.addProperty("token", token);
        user.addProperty("hasPassword", passwords.containsKey(mobile) ? 1 : 0);
        JsonObject body = new JsonObject();
        body.add("user", user);
        reply(ex, body);
    }

    /** Logs in with a user name or mobile number and the account's password. */
    private void handlePasswordLogin(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = accountOf(form.get("username"));
        if (mobile == null) {
            reply(ex, error(ERROR_NO_ACCOUNT, "账号不存在"));
            return;
        }
        String password = passwords.get(mobile);
        if (password == null) {
            reply(ex, error(ERROR_NO_PASSWORD, "该账号尚未设置密码"));
            return;
        }
        if (!password.equals(form.get("password"))) {
            reply(ex, error(ERROR_WRONG_PASSWORD, "密码错误"));
            return;
        }
        replyLoggedIn(ex, mobile);
    }

    /**
     * Sets a new password for an account (the retrieval page has checked the user); with a code,
     * the code last sent to the account's mobile must match.
     */
    private void handleReset(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = accountOf(form.get("user"));
        String fresh = form.get("password");
        if (mobile == null) {
            reply(ex, error(ERROR_NO_ACCOUNT, "账号不存在"));
            return;
        }
        String code = form.get("code");
        if (code != null && !code.equals(pendingCodes.get(mobile))) {
            reply(ex, error(ERROR_WRONG_CODE, "验证码错误"));
            return;
        }
        if (fresh == null || !fresh.equals(form.get("confirm_password"))) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "两次输入的密码不一致"));
            return;
        }
        if (fresh.length() < 8 || fresh.length() > 32) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "密码需为8至32位"));
            return;
        }
        pendingCodes.remove(mobile);
        passwords.put(mobile, fresh);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(mobile);
        tokens.put(token, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("token", token);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /** Error code for a sign-up number that already has an account. */
    public static final int ERROR_MOBILE_REGISTERED = 101066;

    /** Sends a sign-up code to a number that has no account yet. */
    private void handleSignupCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "手机号格式不正确"));
            return;
        }
        if (accounts.containsKey(mobile)) {
            reply(ex, error(ERROR_MOBILE_REGISTERED, "该手机号已注册"));
            return;
        }
        pendingCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("status", 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /** Checks a sign-up code without using it up (the sign-up itself sends it again). */
    private void handleSignupCheck(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        String expected = mobile == null ? null : pendingCodes.get(mobile);
        if (expected == null || !expected.equals(form.get("code"))) {
            reply(ex, error(ERROR_WRONG_CODE, "验证码错误"));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("status", 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /** Opens the account of a number with its sign-up code and a password of 6 to 32 characters. */
    private void handleMobileSignup(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        String expected = mobile == null ? null : pendingCodes.get(mobile);
        String password = form.get("password");
        if (expected == null || !expected.equals(form.get("code"))) {
            reply(ex, error(ERROR_WRONG_CODE, "验证码错误"));
            return;
        }
        if (password == null || password.length() < 6 || password.length() > 32) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "密码需为6至32位"));
            return;
        }
        synchronized (this) {
            if (accounts.containsKey(mobile)) {
                reply(ex, error(ERROR_MOBILE_REGISTERED, "该手机号已注册"));
                return;
            }
            accounts.put(mobile, nextId++);
        }
        pendingCodes.remove(mobile);
        passwords.put(mobile, password);
        replyLoggedIn(ex, mobile);
    }

    /** Error code for an SMS-up message whose text is not the code the server gave. */
    public static final int ERROR_SMS_CONTENT = 101145;
    /** The number the phones send their SMS-up messages to. */
    public static final String SMSUP_NUMBER = "1069000100";
    private final java.util.Set<String> unreachable = ConcurrentHashMap.newKeySet();
    private final Map<String, String> smsupCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsupReceived = new ConcurrentHashMap<>();

    /** The SMS gateway cannot reach this number, so it must log in by sending an SMS itself. */
    public void markUnreachable(String mobile) {
        unreachable.add(mobile);
    }

    /** An SMS arrives from a phone; one to {@link #SMSUP_NUMBER} answers an SMS-up login. */
    public void receiveSms(String from, String to, String body) {
        if (SMSUP_NUMBER.equals(to)) {
            smsupReceived.put(from, body == null ? "" : body.trim());
        }
    }

    /** The code the SMS-up message of this number must hold, or null. */
    public String smsupCode(String mobile) {
        return smsupCodes.get(mobile);
    }

    /** Tells how the number logs in: needsmsmo 1 with the number and code to text, else 0. */
    private void handleSmsupCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "手机号格式不正确"));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        if (unreachable.contains(mobile)) {
            String code = String.valueOf(1000 + random.nextInt(9000));
            smsupCodes.put(mobile, code);
            smsupReceived.remove(mobile);
            data.addProperty("needsmsmo", 1);
            data.addProperty("damobile", SMSUP_NUMBER);
            data.addProperty("code", Integer.parseInt(code));
        } else {
            data.addProperty("needsmsmo", 0);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /**
     * Logs the number in once its SMS with the right code has arrived; waits up to three seconds
     * for it, then answers 504 so that the app asks again.
     */
    private void handleSmsupLogin(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = form.get("mobile");
        String expected = mobile == null ? null : smsupCodes.get(mobile);
        String got = null;
        for (int i = 0; i < 60 && expected != null && (got = smsupReceived.get(mobile)) == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (expected == null || (got != null && !got.equals(expected)) || !expected.equals(form.get("code"))) {
            reply(ex, error(ERROR_SMS_CONTENT, "短信内容不正确"));
            return;
        }
        if (got == null) {
            ex.sendResponseHeaders(504, -1);
            ex.close();
            return;
        }
        smsupCodes.remove(mobile);
        smsupReceived.remove(mobile);
        synchronized (this) {
            if (!accounts.containsKey(mobile)) {
                accounts.put(mobile, nextId++);
            }
        }
        replyLoggedIn(ex, mobile);
    }

    private final Map<String, String> oauthAccounts = new ConcurrentHashMap<>();

    /** Links a third-party id (type and openid) to the account of this mobile number. */
    public void linkOAuth(String type, String openid, String mobile) {
        oauthAccounts.put(type + ":" + openid, mobile);
        synchronized (this) {
            if (!accounts.containsKey(mobile)) {
                accounts.put(mobile, nextId++);
            }
        }
    }

    /**
     * Logs in with a third-party authorisation. An id not linked to an account is refused with a
     * binding ticket (in the error's type) to bind a mobile number first.
     */
    private void handleOAuthLogin(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        if (form.get("token") == null || form.get("openid") == null) {
            reply(ex, error(ERROR_BAD_TICKET, "授权已过期"));
            return;
        }
        String mobile = oauthAccounts.get(form.get("type") + ":" + form.get("openid"));
        if (mobile == null) {
            JsonObject body = error(ERROR_NEED_BIND_PHONE, "请绑定手机号以完成登录");
            body.getAsJsonObject("error").addProperty("type", issueBindTicket());
            reply(ex, body);
            return;
        }
        replyLoggedIn(ex, mobile);
    }

    /** The mobile number a third-party id (type and openid) is linked to, or null. */
    public String linkedMobile(String type, String openid) {
        return oauthAccounts.get(type + ":" + openid);
    }

    /**
     * Links the third-party authorisation ("oauth": JSON with type, token and openid) to the
     * logged-in account; an id linked to another account is refused.
     */
    private void handleOAuthBind(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = loggedIn(ex);
        if (mobile == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        JsonObject oauth;
        try {
            oauth = com.google.gson.JsonParser.parseString(form.get("oauth")).getAsJsonObject();
        } catch (RuntimeException e) {
            oauth = null;
        }
        if (oauth == null || !oauth.has("type") || !oauth.has("token") || !oauth.has("openid")) {
            reply(ex, error(ERROR_BAD_TICKET, "授权已过期"));
            return;
        }
        String key = oauth.get("type").getAsString() + ":" + oauth.get("openid").getAsString();
        String owner = oauthAccounts.get(key);
        if (owner != null && !owner.equals(mobile)) {
            reply(ex, error(ERROR_OAUTH_TAKEN, "该账号已绑定其他用户"));
            return;
        }
        oauthAccounts.put(key, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("isBinded", 1);
        data.addProperty("nickName", oauth.get("type").getAsString() + "-" + oauth.get("openid").getAsString());
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /** Removes the logged-in account's links of one third-party type. */
    private void handleOAuthUnbind(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String mobile = loggedIn(ex);
        if (mobile == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        String type = form.get("type");
        oauthAccounts.entrySet().removeIf(e -> e.getKey().startsWith(type + ":") && e.getValue().equals(mobile));
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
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
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        if (name == null || name.trim().length() < 2 || name.length() > 20) {
            reply(ex, error(ERROR_BAD_NAME, "昵称不合法"));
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
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        String current = passwords.get(mobile);
        String old = form.get("oldpassword");
        String fresh = form.get("newpassword");
        if (current != null && !current.equals(old)) {
            reply(ex, error(ERROR_WRONG_PASSWORD, "当前密码错误"));
            return;
        }
        if (fresh == null || fresh.length() < 8 || fresh.length() > 32) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "密码需为8至32位"));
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
            reply(ex, error(ERROR_BAD_TICKET, "绑定已过期，请重新登录"));
            return;
        }
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "手机号格式不正确"));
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
            reply(ex, error(ERROR_BAD_TICKET, "绑定已过期，请重新登录"));
            return;
        }
        if (sent == null || !sent[0].equals(form.get("smscode")) || !sent[1].equals(form.get("requestId"))
                || !sent[2].equals(form.get("requestCode"))) {
            reply(ex, error(ERROR_BIND_WRONG_CODE, "验证码错误"));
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

    private final Map<String, String> captchas = new ConcurrentHashMap<>();

    /** The code the captcha picture of this key shows (what the user would read), or null. */
    public String captchaOf(String key) {
        return captchas.get(key);
    }

    /** The key of the captcha picture handed out last, or null. */
    public volatile String lastCaptchaKey;

    /** Answers a PNG picture of a new four-digit code for the key. */
    private void handleCaptchaImage(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String key = form.get("key");
        String code = String.format("%04d", random.nextInt(10000));
        if (key != null) {
            captchas.put(key, code);
            lastCaptchaKey = key;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Opens an account under a nickname, once the code of a shown captcha is typed. */
    private void handleNickSignup(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String name = form.get("username");
        String captcha = form.get("captcha");
        if (captcha == null || !captchas.containsValue(captcha)) {
            reply(ex, error(ERROR_WRONG_CAPTCHA, "图片验证码错误"));
            return;
        }
        captchas.values().remove(captcha);
        if (name == null || name.trim().length() < 4) {
            reply(ex, error(ERROR_NICK_TOO_SHORT, "昵称至少需要4个字符"));
            return;
        }
        if (accountOf(name) != null) {
            reply(ex, error(ERROR_NICK_TAKEN, "该昵称已被占用"));
            return;
        }
        String password = form.get("password");
        if (password == null || password.length() < 6 || password.length() > 32) {
            reply(ex, error(ERROR_WEAK_PASSWORD, "密码需为6至32位"));
            return;
        }
        long id;
        synchronized (this) {
            id = nextId++;
            accounts.put(name, id);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", name);
        users.put(name, user);
        passwords.put(name, password);
        replyLoggedIn(ex, name);
    }

    /** Gives the account of this mobile number a password (as if the user had set one). */
    public void setPassword(String mobile, String password) {
        synchronized (this) {
            if (!accounts.containsKey(mobile)) {
                accounts.put(mobile, nextId++);
            }
        }
        passwords.put(mobile, password);
    }

    /** The password the account has now (what the user would type), or null. */
    public String passwordOf(String mobile) {
        return passwords.get(mobile);
    }

    // ---- identity verification (the verification screens' server) ----
    /** Error code of a wrong verification answer; the user may try again. */
    public static final int ERROR_VERIFY_WRONG = 121000;
    /** Error code of a verification that is over (too many wrong answers). */
    public static final int ERROR_VERIFY_CLOSED = 121040;
    private static final int VERIFY_TRIES = 3;
    /** request code -> {type, prompt json, answer, tries left} */
    private final Map<String, Object[]> verifications = new ConcurrentHashMap<>();

    /**
     * Opens a verification of the given confirm type: the screen shows the prompt (a JSON object,
     * e.g. the masked name) and the answer must match. Returns its request code.
     */
    public String newVerification(int type, JsonObject prompt, String answer) {
        String requestCode = UUID.randomUUID().toString().replace("-", "");
        verifications.put(requestCode, new Object[]{type, prompt, answer, VERIFY_TRIES});
        return requestCode;
    }

    private void handleYoda(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String path = ex.getRequestURI().getPath();
        Object[] v = verifications.get(String.valueOf(form.get("requestCode")));
        if (v == null) {
            reply(ex, yodaError(ERROR_VERIFY_CLOSED, "验证已过期"));
            return;
        }
        JsonObject data = new JsonObject();
        if (path.endsWith("/page")) {
            com.google.gson.JsonArray types = new com.google.gson.JsonArray();
            types.add((Integer) v[0]);
            data.add("types", types);
        } else if (path.endsWith("/info")) {
            JsonObject prompt = (JsonObject) v[1];
            // the ID card page reads the prompt as an object, the others parse it from a string
            if ((Integer) v[0] == 103) {
                // the gesture captcha: a picture cut in 3 rows, shuffled (row i shown at order[i]),
                // and a tip image; both PNG in Base64
                com.google.gson.JsonArray images = new com.google.gson.JsonArray();
                images.add(pngBase64(90, 90));
                images.add(pngBase64(48, 24));
                data.add("images", images);
                com.google.gson.JsonArray captions = new com.google.gson.JsonArray();
                captions.add("请按");
                captions.add("画出轨迹");
                data.add("captions", captions);
                com.google.gson.JsonArray slices = new com.google.gson.JsonArray();
                for (int n : new int[]{1, 3, 2, 3, 1}) {
                    slices.add(n);
                }
                data.add("sliceInfo", slices);
            } else if ((Integer) v[0] == 130) {
                // the image selection captcha: one picture (3 rows, shuffled) and 3 images to tap
                data.addProperty("type", 2);
                com.google.gson.JsonArray items = new com.google.gson.JsonArray();
                items.add(pngBase64(90, 90));
                data.add("items", items);
                com.google.gson.JsonArray hint = new com.google.gson.JsonArray();
                for (int n : new int[]{1, 3, 3, 1, 2}) {
                    hint.add(n);
                }
                data.add("hint", hint);
                data.addProperty("message", "请依次点击：山、水、树");
                data.addProperty("cn", 3);
            } else if ((Integer) v[0] == 110) {
                data.add("prompt", prompt);
            } else {
                data.addProperty("prompt", prompt.toString());
            }
        } else if (path.endsWith("/verify")) {
            String given = null;
            for (String key : new String[]{"filledName", "filledMobile", "birthday", "identity"}) {
                if (form.get(key) != null) {
                    given = form.get(key);
                }
            }
            // the slider (71), the gesture (103) and the image selection (130) captchas send their
            // encrypted trail: a finished gesture passes
            boolean slid = ((Integer) v[0] == 71 || (Integer) v[0] == 103 || (Integer) v[0] == 130) && form.get("behavior") != null && !form.get("behavior").isEmpty();
            if (!slid && !String.valueOf(v[2]).equals(given)) {
                int left = (Integer) v[3] - 1;
                v[3] = left;
                if (left <= 0) {
                    verifications.remove(form.get("requestCode"));
                    reply(ex, yodaError(ERROR_VERIFY_CLOSED, "错误次数过多"));
                } else {
                    reply(ex, yodaError(ERROR_VERIFY_WRONG, "验证错误"));
                }
                return;
            }
            verifications.remove(form.get("requestCode"));
            data.addProperty("response_code", UUID.randomUUID().toString().replace("-", ""));
        } else {
            reply(ex, yodaError(ERROR_VERIFY_CLOSED, "未知请求"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", data);
        reply(ex, body);
    }

    private static String pngBase64(int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, (y * 3 / height) == 0 ? 0xCC3333 : (y * 3 / height) == 1 ? 0x33CC33 : 0x3333CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- changing the mobile number of a logged-in account ----
    /** Error code of a new number that another account already has. */
    public static final int ERROR_MOBILE_TAKEN = 121019;
    /** account mobile -> {type, prompt, answer} of the verification its security check asks for */
    private final Map<String, Object[]> rebindRisks = new ConcurrentHashMap<>();
    /** ticket -> {account mobile, request code of its verification or ""} */
    private final Map<String, String[]> rebindTickets = new ConcurrentHashMap<>();
    /** SMS request code -> {new mobile, code sent (or null), proof of a passed check (or null)} */
    private final Map<String, String[]> rebindSms = new ConcurrentHashMap<>();

    /**
     * Makes the security check of this account ask for a verification of the given type (see
     * newVerification) before its number may be changed.
     */
    public void requireRebindVerification(String mobile, int type, JsonObject prompt, String answer) {
        rebindRisks.put(mobile, new Object[]{type, prompt, answer});
    }

    /** Whether an account has this mobile number. */
    public boolean isRegistered(String mobile) {
        return accounts.containsKey(mobile);
    }

    private void handleRebindRiskCheck(HttpExchange ex) throws IOException {
        readForm(ex);
        String owner = loggedIn(ex);
        if (owner == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        Object[] risk = rebindRisks.get(owner);
        String requestCode = risk == null ? "" : newVerification((Integer) risk[0], (JsonObject) risk[1], (String) risk[2]);
        String ticket = UUID.randomUUID().toString().replace("-", "");
        rebindTickets.put(ticket, new String[]{owner, requestCode});
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        data.addProperty("requestCode", requestCode);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    /** The ticket of the request when it belongs to the logged-in account and its check passed. */
    private String[] rebindTicket(HttpExchange ex, Map<String, String> form, String owner) {
        String[] t = rebindTickets.get(String.valueOf(form.get("ticket")));
        if (t == null || !t[0].equals(owner)) {
            return null;
        }
        String responseCode = form.get("responseCode");
        return t[1].isEmpty() || (responseCode != null && !responseCode.isEmpty()) ? t : null;
    }

    private void handleRebindCheck(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String owner = loggedIn(ex);
        if (owner == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        if (rebindTicket(ex, form, owner) == null) {
            reply(ex, error(ERROR_BAD_TICKET, "安全验证已过期，请重新验证"));
            return;
        }
        String mobile = form.get("mobile");
        if (!isMobile(mobile)) {
            reply(ex, error(ERROR_BAD_MOBILE, "手机号格式不正确"));
            return;
        }
        if (accounts.containsKey(mobile)) {
            reply(ex, error(ERROR_MOBILE_TAKEN, "该手机号已绑定其他账号"));
            return;
        }
        JsonObject body = new JsonObject();
        if ("true".equals(form.get("confirm"))) {
            body.addProperty("data", "unverified");
        } else {
            String requestCode = Long.toHexString(random.nextLong());
            rebindSms.put(requestCode, new String[]{mobile, null, null});
            body.addProperty("data", requestCode);
        }
        reply(ex, body);
    }

    private void handleRebindCode(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String[] sms = rebindSms.get(String.valueOf(form.get("requestCode")));
        if (sms == null || !sms[0].equals(form.get("mobile"))) {
            reply(ex, error(ERROR_BAD_TICKET, "验证已过期"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms[1] = code;
        pendingCodes.put(sms[0], code);
        JsonObject data = new JsonObject();
        data.addProperty("requestId", UUID.randomUUID().toString().replace("-", ""));
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    private void handleRebindCodeVerify(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String[] sms = rebindSms.get(String.valueOf(form.get("requestCode")));
        if (sms == null || sms[1] == null || !sms[0].equals(form.get("mobile")) || !sms[1].equals(form.get("smscode"))) {
            reply(ex, error(ERROR_BIND_WRONG_CODE, "验证码错误"));
            return;
        }
        sms[2] = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("code", sms[2]);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    private void handleRebind(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String owner = loggedIn(ex);
        if (owner == null) {
            reply(ex, error(ERROR_NOT_LOGGED_IN, "请重新登录"));
            return;
        }
        if (rebindTicket(ex, form, owner) == null) {
            reply(ex, error(ERROR_BAD_TICKET, "安全验证已过期，请重新验证"));
            return;
        }
        String mobile = form.get("mobile");
        String[] sms = rebindSms.get(String.valueOf(form.get("requestCode")));
        if (sms == null || sms[2] == null || !sms[0].equals(mobile) || !sms[2].equals(form.get("responseCode"))) {
            reply(ex, error(ERROR_BIND_WRONG_CODE, "验证码错误"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            if (accounts.containsKey(mobile)) {
                reply(ex, error(ERROR_MOBILE_TAKEN, "该手机号已绑定其他账号"));
                return;
            }
            accounts.put(mobile, accounts.remove(owner));
            JsonObject user = users.remove(owner);
            if (user != null) {
                user.addProperty("mobile", mobile);
                user.addProperty("token", token);
                users.put(mobile, user);
            }
            String password = passwords.remove(owner);
            if (password != null) {
                passwords.put(mobile, password);
            }
            tokens.values().remove(owner);
            tokens.put(token, mobile);
        }
        rebindTickets.remove(String.valueOf(form.get("ticket")));
        rebindSms.remove(String.valueOf(form.get("requestCode")));
        rebindRisks.remove(owner);
        pendingCodes.remove(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("token", token);
        JsonObject body = new JsonObject();
        body.add("data", data);
        reply(ex, body);
    }

    private static JsonObject yodaError(int code, String message) {
        JsonObject body = error(code, message);
        body.addProperty("status", 0);
        return body;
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
