// Stand-in for the push server behind the push SDK (com.dianping.base.push), which cannot be had
// here. It runs in this process: an app's push connection (PushService.start) connects with its
// package name and gets its push token; a business server (the driver backend stand-in) sends a
// pass-through message to a token that the app registered with it. The server wraps the message in
// the envelope both apps read (appname, pushtoken, pushmsgid, passthrough, title, content and
// extra {msgid, message}, the message being JSON text) and hands it to that token's connection.
package com.dianping.base.push.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class PushServer {

    /** An app's open push connection: takes the messages sent to its token. */
    public interface Connection {
        void deliver(String message);
    }

    private static final PushServer INSTANCE = new PushServer();

    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<String, String> appNames = new HashMap<>();
    private final AtomicLong msgSeq = new AtomicLong();

    private PushServer() {
    }

    public static PushServer get() {
        return INSTANCE;
    }

    /**
     * Opens the push connection of the app named appName. A token this server gave before keeps
     * its messages coming to the new connection; null asks for a new token. Returns the token.
     */
    public synchronized String connect(String appName, String token, Connection connection) {
        if (token == null || !appNames.containsKey(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        appNames.put(token, appName);
        connections.put(token, connection);
        return token;
    }

    /**
     * Sends a pass-through message to the app that holds token; message is the JSON text the app
     * reads from extra.message. Returns false for a token this server never gave.
     */
    public boolean send(String token, String title, String content, String message) {
        Connection connection;
        JsonObject envelope = new JsonObject();
        synchronized (this) {
            connection = token == null ? null : connections.get(token);
            if (connection == null) {
                return false;
            }
            String msgId = "pm" + msgSeq.incrementAndGet();
            envelope.addProperty("appname", appNames.get(token));
            envelope.addProperty("pushtoken", token);
            envelope.addProperty("pushmsgid", msgId);
            envelope.addProperty("passthrough", 1);
            envelope.addProperty("title", title);
            envelope.addProperty("content", content);
            JsonObject extra = new JsonObject();
            extra.addProperty("msgid", msgId);
            extra.addProperty("message", message);
            envelope.add("extra", extra);
        }
        connection.deliver(envelope.toString());
        return true;
    }
}
