/*
 * Stand-in for the IM server that the chat SDK (com.sankuai.xm) talks to, which cannot be had
 * here. It listens on a TCP port of this machine and speaks one JSON object per line:
 *   {"cmd":"login","uid":U}               -> {"cmd":"login_ack","uid":U,"code":0,"time":T}
 *   {"cmd":"send","msg":{...,"toUid":V}}  -> sender gets {"cmd":"send_ack","uuid":..,"msgId":..,"sts":..,"code":0},
 *                                            the other party V gets {"cmd":"push","msg":{... msgId, sts}}
 *   {"cmd":"upload","uuid":..,"name":..,"data":base64} -> {"cmd":"upload_ack","uuid":..,"url":"imfile://N/name"}
 *   {"cmd":"download","url":..}           -> {"cmd":"download_ack","url":..,"data":base64} (code 404 if unknown)
 * Messages for a party that is not logged in wait until it logs in.
 * The same port answers HTTP POSTs of the IM server's HTTP side:
 *   POST /monitor/report {"events":[...]} -> {"rescode":0}; the records are kept.
 *   POST /session/delete {"u":U,"chat":[{"u":V,...}]} -> {"rescode":0}; messages from V still
 *   waiting for U are dropped.
 */
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ImServerStandIn implements Closeable {
    private final ServerSocket serverSocket;
    private final Map<Long, Writer> online = new HashMap<>();
    private final Map<Long, List<String>> waiting = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();
    private final List<JSONObject> delivered = new ArrayList<>();
    private final List<String> deletedSessions = new ArrayList<>();
    private final Map<Long, Integer> logins = new HashMap<>();
    private final List<JSONObject> reportedEvents = new ArrayList<>();
    private final AtomicLong nextMsgId = new AtomicLong(1000L);
    private final AtomicLong nextFileId = new AtomicLong(1L);
    private volatile boolean closed;

    /** Listens on the loopback interface; port 0 picks a free port (see getPort). */
    public ImServerStandIn(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "im-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    /** Messages the server has taken so far, in order. */
    public synchronized List<JSONObject> getDelivered() {
        return new ArrayList<>(delivered);
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "im-server-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        long uid = -1L;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("POST ") || line.startsWith("GET ")) {
                    serveHttp(line, in, s);
                    return;
                }
                JSONObject request;
                try {
                    request = new JSONObject(line);
                } catch (JSONException e) {
                    continue;
                }
                String cmd = request.optString("cmd");
                if ("login".equals(cmd)) {
                    uid = request.optLong("uid");
                    synchronized (this) {
                        logins.merge(uid, 1, Integer::sum);
                    }
                    List<String> pending;
                    synchronized (this) {
                        online.put(uid, out);
                        pending = waiting.remove(uid);
                    }
                    write(out, new JSONObject().put("cmd", "login_ack").put("uid", uid).put("code", 0)
                            .put("time", System.currentTimeMillis()).toString());
                    if (pending != null) {
                        for (String p : pending) {
                            write(out, p);
                        }
                    }
                } else if ("send".equals(cmd)) {
                    handleSend(out, uid, request.getJSONObject("msg"));
                } else if ("upload".equals(cmd)) {
                    String url = "imfile://" + nextFileId.getAndIncrement() + "/" + request.optString("name");
                    synchronized (this) {
                        files.put(url, request.optString("data"));
                    }
                    write(out, new JSONObject().put("cmd", "upload_ack").put("uuid", request.optString("uuid"))
                            .put("url", url).put("code", 0).toString());
                } else if ("download".equals(cmd)) {
                    String url = request.optString("url");
                    String data;
                    synchronized (this) {
                        data = files.get(url);
                    }
                    JSONObject reply = new JSONObject().put("cmd", "download_ack").put("url", url)
                            .put("code", data == null ? 404 : 0);
                    if (data != null) {
                        reply.put("data", data);
                    }
                    write(out, reply.toString());
                }
            }
        } catch (IOException | JSONException e) {
            // the connection ends
        } finally {
            synchronized (this) {
                if (uid >= 0) {
                    online.remove(uid);
                }
            }
        }
    }

    private void serveHttp(String requestLine, BufferedReader in, Socket socket) throws IOException, JSONException {
        int length = 0;
        String header;
        while ((header = in.readLine()) != null && !header.isEmpty()) {
            if (header.toLowerCase(java.util.Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String path = requestLine.split(" ")[1];
        JSONObject reply;
        int status = 200;
        if (path.equals("/session/delete")) {
            JSONObject params = new JSONObject(new String(body, 0, read));
            long owner = params.optLong("u");
            org.json.JSONArray chats = params.optJSONArray("chat");
            synchronized (this) {
                List<String> pending = waiting.get(owner);
                for (int i = 0; chats != null && i < chats.length(); i++) {
                    long peer = chats.getJSONObject(i).optLong("u");
                    deletedSessions.add(owner + ":" + peer);
                    if (pending != null) {
                        pending.removeIf(p -> p.contains("\"fromUid\":" + peer + ","));
                    }
                }
            }
            reply = new JSONObject().put("rescode", 0);
        } else if (path.equals("/monitor/report")) {
            org.json.JSONArray events = new JSONObject(new String(body, 0, read)).optJSONArray("events");
            synchronized (this) {
                for (int i = 0; events != null && i < events.length(); i++) {
                    reportedEvents.add(events.getJSONObject(i));
                }
            }
            reply = new JSONObject().put("rescode", 0);
        } else {
            status = 404;
            reply = new JSONObject().put("rescode", 404);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        java.io.OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** Monitoring records uploaded through the HTTP side. */
    public synchronized List<JSONObject> getReportedEvents() {
        return new ArrayList<>(reportedEvents);
    }

    /** How often a uid has logged in (a time sync is a login on the open link). */
    public synchronized int getLoginCount(long uid) {
        Integer n = logins.get(uid);
        return n == null ? 0 : n;
    }

    /** Whether a uid is signed in on an open link. */
    public synchronized boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** Sessions deleted through the HTTP side, as "owner:peer". */
    public synchronized List<String> getDeletedSessions() {
        return new ArrayList<>(deletedSessions);
    }

    private void handleSend(Writer out, long fromUid, JSONObject msg) throws JSONException, IOException {
        if (fromUid < 0) {
            write(out, new JSONObject().put("cmd", "send_ack").put("uuid", msg.optString("uuid")).put("code", 10007).toString());
            return;
        }
        long msgId = nextMsgId.getAndIncrement();
        long sts = System.currentTimeMillis();
        msg.put("msgId", msgId).put("sts", sts).put("fromUid", fromUid);
        long toUid = msg.optLong("toUid");
        String push = new JSONObject().put("cmd", "push").put("msg", msg).toString();
        Writer target;
        synchronized (this) {
            delivered.add(msg);
            target = online.get(toUid);
            if (target == null) {
                waiting.computeIfAbsent(toUid, k -> new ArrayList<>()).add(push);
            }
        }
        write(out, new JSONObject().put("cmd", "send_ack").put("uuid", msg.optString("uuid")).put("msgId", msgId)
                .put("sts", sts).put("code", 0).toString());
        if (target != null) {
            write(target, push);
        }
    }

    private static void write(Writer out, String line) throws IOException {
        synchronized (out) {
            out.write(line);
            out.write('\n');
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        closed = true;
        serverSocket.close();
    }
}
