package com.sankuai.xm.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.LocationMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.PictureMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.message.opposite.OppositeController;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM client: one link to the IM server for the logged-in uid, the messages of each session
 * kept on the device, and the listeners that hear sends, arrivals and link changes. The
 * server's address is a setting ("xm_im_server": host, port), so it can point at any machine.
 * Results reach listeners on the main thread.
 */
public final class IMClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PREFS = "xm_im_server";
    public static final String KEY_HOST = "host";
    public static final String KEY_PORT = "port";
    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 8210;

    /** send result codes */
    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = -1;
    /** a template message: its text is a JSON card (title, text, link), its extension the buttons */
    public static final int TYPE_TEMPLATE = 13;
    public static final int CODE_LOCAL_FILE_NOT_EXISTS = 10003;
    public static final int CODE_NOT_LOGIN = 10007;
    public static final int CODE_TIME_OUT = 10020;

    private static final IMClient INSTANCE = new IMClient();

    /**
     * Hears the state of the link.
     */
    public interface ConnectListener {
        void onIMConnected(long uid, String token, String deviceId, String extra);

        void onIMDisconnect(int status);

        void onNetWorkChanged(boolean connected);

        void onRosterUpdate(long uid, int count);

        void onConnectStatusChanged(ConnectStatus status);

        /* the same events under the names the connection manager uses */
        default void onConnected(long uid, String cookie) {
            onIMConnected(uid, cookie, null, null);
        }

        default void onAuthError(int code) {
            onIMDisconnect(code);
        }

        default void onStatusChanged(ConnectStatus status) {
            onConnectStatusChanged(status);
        }
    }

    /**
     * One-shot result of a query.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onResult(T result);
    }

    /**
     * Result of one send: the message comes back with its server id and time, or with a code.
     */
    public interface SendCallback {
        void onSuccess(IMMessage message);

        void onFailure(IMMessage message, int code);
    }

    /**
     * Hears messages that the other party sends to this device.
     */
    public interface ReceiveListener {
        void onReceived(List<IMMessage> messages);
    }

    /**
     * Hears files fetched from the server.
     */
    public interface DownloadListener {
        void onDownloadFinished(String url, String path);

        void onDownloadFailed(String url, int code);
    }

    /**
     * The login as the server answered it; its clock corrects the device's.
     */
    public static final class LoginSession {
        public final long uid;
        public final long offset;

        LoginSession(long uid, long offset) {
            this.uid = uid;
            this.offset = offset;
        }

        public long getCorrectedTime(long localTime) {
            return localTime + offset;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Map<Short, List<ConnectListener>> connectListeners = new HashMap<>();
    private final List<OppositeController.OnOppositeChangeListener> oppositeListeners = new CopyOnWriteArrayList<>();
    private final List<ReceiveListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<IMMessage>> store = new LinkedHashMap<>();
    private final Map<String, SessionId> sessions = new LinkedHashMap<>();
    private final Map<String, SendCallback> pendingSends = new HashMap<>();
    private final Map<String, IMMessage> pendingMessages = new HashMap<>();
    private final Map<String, MediaMessage> pendingUploads = new HashMap<>();
    private final Map<String, String> pendingDownloads = new HashMap<>();

    /** the device's sessions */
    public final com.sankuai.xm.im.session.SessionManager sessionManager = new com.sankuai.xm.im.session.SessionManager(this);

    private Context context;
    private short appId;
    private com.sankuai.xm.login.LoginManager loginManager;
    private com.sankuai.xm.im.connection.ConnectManager connectManager;
    private volatile long uid;
    private volatile String token;
    private volatile Socket socket;
    private volatile Writer writer;
    private volatile LoginSession loginSession;
    private volatile ConnectStatus status = ConnectStatus.NONE;
    private volatile boolean linking;
    private SessionId currentSession;
    private boolean speakerphoneOn = true;

    private IMClient() {
    }

    public static IMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, short appId) {
        if (this.context == context.getApplicationContext()) {
            return;
        }
        this.context = context.getApplicationContext();
        this.appId = appId;
        com.sankuai.xm.base.SharedPrefsProvider.init(context);
        com.sankuai.xm.monitor.report.ReportManager.getInstance().init(context);
        loginManager = new com.sankuai.xm.login.LoginManager(this.context);
        connectManager = new com.sankuai.xm.im.connection.ConnectManager(this.context, loginManager);
        loginManager.connection.init(com.sankuai.xm.network.setting.EnvType.ENV_RELEASE, appId);
    }

    public Context getContext() {
        return context;
    }

    /** Whether init has run. */
    public boolean isUninitialized() {
        return context == null;
    }

    public String getServerHost() {
        return context == null ? DEFAULT_HOST
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, DEFAULT_HOST);
    }

    public int getServerPort() {
        return context == null ? DEFAULT_PORT
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_PORT, DEFAULT_PORT);
    }

    public short getAppId() {
        return appId;
    }

    public long getUid() {
        return uid;
    }

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public ConnectStatus getConnectStatus() {
        return status;
    }

    // ---------------------------------------------------------------- link

    /**
     * Opens the link for this uid and logs in. The server's address is read from the settings
     * each time, so a changed setting is used at the next connect.
     */
    public void connect(final long uid, final String token) {
        linking = true;
        this.uid = uid;
        this.token = token;
        setStatus(ConnectStatus.CONNECTING);
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    openLink();
                } finally {
                    linking = false;
                }
            }
        });
    }

    /**
     * Asks the server for its time again (by logging in anew on the open link), so that
     * corrected times follow a changed device clock. Does nothing while not connected.
     */
    public void syncTime() {
        if (writer == null || uid == 0L) {
            return;
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLogin();
                } catch (IOException | JSONException ignored) {
                    // the link is gone; the next connect syncs
                }
            }
        });
    }

    /** Links again when a uid is logged in and the link is down (for instance after a network change). */
    public synchronized void reconnect() {
        if (uid != 0L && socket == null && !linking) {
            connect(uid, token);
        }
    }

    public void relogin(long uid) {
        connect(uid, token);
    }

    /** Closes the link. */
    public void stop() {
        Socket s = socket;
        socket = null;
        writer = null;
        loginSession = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public void logout() {
        stop();
        uid = 0L;
        setStatus(ConnectStatus.NONE);
    }

    private void openLink() {
        stop();
        String host = getServerHost();
        int port = getServerPort();
        try {
            Socket s = new Socket(host, port);
            socket = s;
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(s, reader);
                }
            }, "im-client-reader");
            t.setDaemon(true);
            t.start();
            writeLogin();
        } catch (IOException | JSONException e) {
            stop();
            setStatus(ConnectStatus.DISCONNECTED);
            failPending(CODE_NOT_LOGIN);
        }
    }

    private void readLoop(Socket s, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    handle(new JSONObject(line));
                } catch (JSONException ignored) {
                    // a line that is not JSON is skipped
                }
            }
        } catch (IOException ignored) {
            // link closed
        }
        boolean replaced;
        synchronized (this) {
            replaced = socket != null && socket != s;
            if (socket == s) {
                socket = null;
                writer = null;
            }
        }
        if (replaced) {
            return;
        }
        loginSession = null;
        setStatus(ConnectStatus.DISCONNECTED);
        failPending(CODE_FAIL);
    }

    private void handle(JSONObject reply) throws JSONException {
        String cmd = reply.optString("cmd");
        if ("login_ack".equals(cmd)) {
            loginSession = new LoginSession(uid, reply.optLong("time") - System.currentTimeMillis());
            setStatus(ConnectStatus.AUTHENTICATED);
            final long loggedUid = uid;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConnectListener l : allConnectListeners()) {
                        l.onIMConnected(loggedUid, token, null, null);
                    }
                }
            });
        } else if ("send_ack".equals(cmd)) {
            String uuid = reply.optString("uuid");
            IMMessage message;
            SendCallback callback;
            synchronized (pendingSends) {
                message = pendingMessages.remove(uuid);
                callback = pendingSends.remove(uuid);
            }
            if (message == null) {
                return;
            }
            int code = reply.optInt("code");
            if (code == 0) {
                message.setMsgId(reply.optLong("msgId"));
                message.setSts(reply.optLong("sts"));
                message.setMsgStatus(IMMessage.STATUS_SENT);
            } else {
                message.setMsgStatus(IMMessage.STATUS_FAILED);
            }
            deliverSendResult(message, callback, code);
        } else if ("push".equals(cmd)) {
            IMMessage message = fromJson(reply.getJSONObject("msg"));
            final List<IMMessage> list = new ArrayList<>();
            list.add(message);
            addToStore(message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ReceiveListener l : receiveListeners) {
                        l.onReceived(list);
                    }
                }
            });
        } else if ("upload_ack".equals(cmd)) {
            String uuid = reply.optString("uuid");
            MediaMessage message;
            synchronized (pendingSends) {
                message = pendingUploads.remove(uuid);
            }
            if (message != null) {
                message.setUrl(reply.optString("url"));
                try {
                    write(new JSONObject().put("cmd", "send").put("msg", toJson(message)));
                } catch (IOException e) {
                    failSend(message, CODE_FAIL);
                }
            }
        } else if ("download_ack".equals(cmd)) {
            final String url = reply.optString("url");
            String target;
            synchronized (pendingDownloads) {
                target = pendingDownloads.remove(url);
            }
            if (target == null) {
                return;
            }
            boolean done = false;
            if (reply.optInt("code") == 0) {
                byte[] data = Base64.decode(reply.optString("data"), Base64.NO_WRAP);
                File file = new File(target);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    done = true;
                } catch (IOException ignored) {
                    // reported as failed below
                }
            }
            final boolean finished = done;
            final String path = target;
            if (finished) {
                keepDownloadedPath(url, path);
            }
            final int code = reply.optInt("code");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : downloadListeners) {
                        if (finished) {
                            l.onDownloadFinished(url, path);
                        } else {
                            l.onDownloadFailed(url, code == 0 ? CODE_FAIL : code);
                        }
                    }
                }
            });
        }
    }

    /** Logs this uid in on the open link; the answer carries the server's time. */
    private void writeLogin() throws IOException, JSONException {
        write(new JSONObject().put("cmd", "login").put("uid", uid).put("token", token == null ? "" : token));
    }

    private synchronized void write(JSONObject object) throws IOException {
        Writer w = writer;
        if (w == null) {
            throw new IOException("not connected");
        }
        w.write(object.toString());
        w.write('\n');
        w.flush();
    }

    private void setStatus(final ConnectStatus newStatus) {
        status = newStatus;
        if (loginManager != null) {
            loginManager.notifyStatus(newStatus);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectListener l : allConnectListeners()) {
                    l.onConnectStatusChanged(newStatus);
                }
            }
        });
    }

    private List<ConnectListener> allConnectListeners() {
        List<ConnectListener> all = new ArrayList<>();
        synchronized (connectListeners) {
            for (List<ConnectListener> list : connectListeners.values()) {
                all.addAll(list);
            }
        }
        return all;
    }

    public void addConnectListener(short channel, ConnectListener listener) {
        synchronized (connectListeners) {
            List<ConnectListener> list = connectListeners.get(channel);
            if (list == null) {
                list = new ArrayList<>();
                connectListeners.put(channel, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeConnectListener(short channel, ConnectListener listener) {
        synchronized (connectListeners) {
            List<ConnectListener> list = connectListeners.get(channel);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public void addOppositeChangeListener(OppositeController.OnOppositeChangeListener listener) {
        if (!oppositeListeners.contains(listener)) {
            oppositeListeners.add(listener);
        }
    }

    public void removeOppositeChangeListener(OppositeController.OnOppositeChangeListener listener) {
        oppositeListeners.remove(listener);
    }

    public void addReceiveListener(ReceiveListener listener) {
        if (!receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends one message of this uid. It is stored at once with state "sending" (3); a media
     * message whose file is only local is uploaded first and sent with the url the server gave.
     * Returns 0 when the send has started, else a code (not logged in, no local file).
     */
    public int sendMessage(final IMMessage message, final SendCallback callback) {
        if (uid == 0L) {
            return CODE_NOT_LOGIN;
        }
        message.setFromUid(uid);
        if (message.getCts() <= 0L) {
            message.setCts(System.currentTimeMillis());
        }
        final MediaMessage media = message instanceof MediaMessage ? (MediaMessage) message : null;
        final boolean upload = media != null && TextUtils.isEmpty(media.getUrl());
        if (upload && (TextUtils.isEmpty(media.getPath()) || !new File(media.getPath()).exists())) {
            return CODE_LOCAL_FILE_NOT_EXISTS;
        }
        message.setMsgStatus(IMMessage.STATUS_SENDING);
        addToStore(message);
        synchronized (pendingSends) {
            pendingMessages.put(message.getMsgUuid(), message);
            if (callback != null) {
                pendingSends.put(message.getMsgUuid(), callback);
            }
            if (upload) {
                pendingUploads.put(message.getMsgUuid(), media);
            }
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (upload) {
                        File file = new File(media.getPath());
                        media.setSize(file.length());
                        write(new JSONObject().put("cmd", "upload").put("uuid", message.getMsgUuid())
                                .put("name", file.getName()).put("data", Base64.encodeToString(readAll(file), Base64.NO_WRAP)));
                    } else {
                        write(new JSONObject().put("cmd", "send").put("msg", toJson(message)));
                    }
                } catch (IOException | JSONException e) {
                    failSend(message, writer == null ? CODE_NOT_LOGIN : CODE_FAIL);
                }
            }
        });
        return CODE_OK;
    }

    private void failSend(IMMessage message, int code) {
        SendCallback callback;
        synchronized (pendingSends) {
            pendingMessages.remove(message.getMsgUuid());
            pendingUploads.remove(message.getMsgUuid());
            callback = pendingSends.remove(message.getMsgUuid());
        }
        message.setMsgStatus(IMMessage.STATUS_FAILED);
        deliverSendResult(message, callback, code);
        if (code == CODE_FAIL) {
            com.sankuai.xm.im.message.RetryController.getInstance().onSendFailed(
                    com.sankuai.xm.im.message.RetryController.Type.NORMAL);
        }
    }

    private void failPending(int code) {
        List<IMMessage> failed;
        synchronized (pendingSends) {
            failed = new ArrayList<>(pendingMessages.values());
        }
        for (IMMessage m : failed) {
            failSend(m, code);
        }
    }

    private void deliverSendResult(final IMMessage message, final SendCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(message);
                } else {
                    callback.onFailure(message, code);
                }
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        }
    }

    // ---------------------------------------------------------------- messages on the wire

    static JSONObject toJson(IMMessage m) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("uuid", m.getMsgUuid()).put("type", m.getMsgType()).put("fromUid", m.getFromUid())
                .put("fromName", m.getFromName() == null ? "" : m.getFromName()).put("toUid", m.getToUid())
                .put("category", m.getCategory()).put("channel", m.getChannel()).put("cts", m.getCts())
                .put("extension", m.getExtension() == null ? "" : m.getExtension());
        if (m instanceof TextMessage) {
            o.put("text", ((TextMessage) m).getText());
        }
        if (m instanceof CalendarMessage) {
            CalendarMessage event = (CalendarMessage) m;
            o.put("dtstart", event.getDtStart()).put("dtend", event.getDtEnd()).put("title", event.getTitle())
                    .put("location", event.getLocation()).put("remind", event.getRemind());
        }
        if (m instanceof LocationMessage) {
            LocationMessage place = (LocationMessage) m;
            o.put("lat", place.getLatitude()).put("lng", place.getLongitude()).put("name", place.getName())
                    .put("address", place.getAddress());
        }
        if (m instanceof LinkMessage) {
            LinkMessage link = (LinkMessage) m;
            o.put("link", link.getLink()).put("title", link.getTitle()).put("content", link.getContent())
                    .put("image", link.getImage());
        }
        if (m instanceof VCardMessage) {
            VCardMessage card = (VCardMessage) m;
            o.put("cardType", card.type).put("subType", card.subType).put("cardId", card.cardId)
                    .put("name", card.name);
        }
        if (m instanceof MediaMessage) {
            MediaMessage media = (MediaMessage) m;
            o.put("url", media.getUrl()).put("size", media.getSize())
                    .put("name", media.getPath() == null ? "" : new File(media.getPath()).getName());
        }
        return o;
    }

    /**
     * A message from the other party. Its session is named after the sender, so its chat id is
     * the sender's uid.
     */
    static IMMessage fromJson(JSONObject o) {
        IMMessage m;
        switch (o.optInt("type")) {
            case IMMessage.TYPE_TEXT:
                TextMessage text = new TextMessage();
                text.setText(o.optString("text"));
                m = text;
                break;
            case IMMessage.TYPE_IMAGE:
                m = new PictureMessage();
                break;
            case IMMessage.TYPE_AUDIO:
                m = new AudioMessage();
                break;
            case IMMessage.TYPE_VIDEO:
                m = new VideoMessage();
                break;
            case IMMessage.TYPE_FILE:
                m = new FileMessage();
                break;
            case TYPE_TEMPLATE:
                TextMessage template = new TextMessage(TYPE_TEMPLATE);
                template.setText(o.optString("text"));
                m = template;
                break;
            case CalendarMessage.TYPE_CALENDAR:
                CalendarMessage event = new CalendarMessage();
                event.setDtStart(o.optLong("dtstart"));
                event.setDtEnd(o.optLong("dtend"));
                event.setTitle(o.optString("title"));
                event.setLocation(o.optString("location"));
                event.setRemind(o.optString("remind"));
                m = event;
                break;
            case LocationMessage.TYPE_LOCATION:
                LocationMessage place = new LocationMessage();
                place.setLatitude(o.optDouble("lat"));
                place.setLongitude(o.optDouble("lng"));
                place.setName(o.optString("name"));
                place.setAddress(o.optString("address"));
                m = place;
                break;
            case VCardMessage.TYPE_VCARD:
                VCardMessage card = new VCardMessage();
                card.type = o.optInt("cardType", 1);
                card.subType = o.optInt("subType", 1);
                card.cardId = o.optLong("cardId");
                card.name = o.optString("name");
                m = card;
                break;
            case LinkMessage.TYPE_LINK:
                LinkMessage link = new LinkMessage();
                link.setLink(o.optString("link"));
                link.setTitle(o.optString("title"));
                link.setContent(o.optString("content"));
                link.setImage(o.optString("image"));
                m = link;
                break;
            default:
                m = new IMMessage(o.optInt("type"));
                break;
        }
        if (m instanceof MediaMessage) {
            ((MediaMessage) m).setUrl(o.optString("url"));
            ((MediaMessage) m).setSize(o.optLong("size"));
        }
        m.setMsgUuid(o.optString("uuid"));
        m.setMsgId(o.optLong("msgId"));
        m.setSts(o.optLong("sts"));
        m.setCts(o.optLong("cts"));
        m.setFromUid(o.optLong("fromUid"));
        m.setFromName(o.optString("fromName"));
        m.setToUid(o.optLong("toUid"));
        m.setChatId(m.getFromUid());
        m.setCategory(o.optInt("category"));
        m.setChannel((short) o.optInt("channel"));
        m.setExtension(o.optString("extension"));
        m.setMsgStatus(IMMessage.STATUS_RECEIVED);
        return m;
    }

    // ---------------------------------------------------------------- the messages kept on the device

    /** A media message whose file came down keeps where it lies, for the rows that play or show it. */
    private void keepDownloadedPath(String url, String path) {
        synchronized (store) {
            for (List<IMMessage> list : store.values()) {
                for (IMMessage m : list) {
                    if (m instanceof MediaMessage && url.equals(((MediaMessage) m).getUrl())
                            && TextUtils.isEmpty(((MediaMessage) m).getPath())) {
                        ((MediaMessage) m).setPath(path);
                    }
                }
            }
        }
    }

    private void addToStore(IMMessage message) {
        SessionId id = SessionId.obtain(message);
        synchronized (store) {
            List<IMMessage> list = store.get(id.getKey());
            if (list == null) {
                list = new ArrayList<>();
                store.put(id.getKey(), list);
            }
            for (IMMessage m : list) {
                if (m.getMsgUuid().equals(message.getMsgUuid())) {
                    return;
                }
            }
            list.add(message);
            sessions.remove(id.getKey());
            sessions.put(id.getKey(), id);
        }
    }

    /** The sessions with messages, the most recently active first. */
    public List<SessionId> getSessionIds() {
        synchronized (store) {
            List<SessionId> list = new ArrayList<>(sessions.values());
            Collections.reverse(list);
            return list;
        }
    }

    /** Messages of a session kept on the device, oldest first. */
    public List<IMMessage> getLocalMessages(SessionId sessionId) {
        synchronized (store) {
            List<IMMessage> list = store.get(sessionId.getKey());
            return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
        }
    }

    /** Sets the state of a message kept on the device, such as 11 once its link was opened. */
    public void updateMessageStatus(String msgUuid, int status, SessionId sessionId, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (store) {
            List<IMMessage> list = sessionId == null ? null : store.get(sessionId.getKey());
            if (list != null) {
                for (IMMessage m : list) {
                    if (m.getMsgUuid() != null && m.getMsgUuid().equals(msgUuid)) {
                        m.setMsgStatus(status);
                        found = true;
                    }
                }
            }
        }
        if (callback != null) {
            final boolean updated = found;
            final ResultCallback<Boolean> cb = callback;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onResult(updated);
                }
            });
        }
    }

    public void deleteSession(SessionId sessionId) {
        synchronized (store) {
            store.remove(sessionId.getKey());
            sessions.remove(sessionId.getKey());
        }
    }

    /**
     * Up to count messages of the session sent before endTime (server time), oldest first.
     */
    public void queryLocalMessages(SessionId sessionId, long endTime, int count, final ResultCallback<List<IMMessage>> callback) {
        queryLocalMessagesByTime(sessionId, 0L, endTime, count, (short) 0, callback);
    }

    public void queryLocalMessagesByTime(SessionId sessionId, long startTime, long endTime, int count, short flag,
            final ResultCallback<List<IMMessage>> callback) {
        List<IMMessage> all = getLocalMessages(sessionId);
        final List<IMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            long time = all.get(i).getSts() > 0 ? all.get(i).getSts() : all.get(i).getCts();
            if (time >= startTime && time <= endTime) {
                result.add(0, all.get(i));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * A page of history older than msgId. The server keeps no history of its own here, so the
     * page comes from the device's copy.
     */
    public void queryMessageListByMsgId(final SessionId sessionId, long msgId, int count, boolean include,
            final HistoryController.HistoryMessageCallback callback) {
        List<IMMessage> all = getLocalMessages(sessionId);
        final List<IMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            IMMessage m = all.get(i);
            if (msgId <= 0L || (m.getMsgId() > 0 && (include ? m.getMsgId() <= msgId : m.getMsgId() < msgId))) {
                result.add(0, m);
            }
        }
        postHistory(sessionId, result, callback);
    }

    public void queryMessageListByTime(SessionId sessionId, long startTime, long endTime, int count,
            final HistoryController.HistoryMessageCallback callback) {
        List<IMMessage> all = getLocalMessages(sessionId);
        final List<IMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            long time = all.get(i).getSts();
            if (time >= startTime && time < endTime) {
                result.add(0, all.get(i));
            }
        }
        postHistory(sessionId, result, callback);
    }

    private void postHistory(final SessionId sessionId, final List<IMMessage> result,
            final HistoryController.HistoryMessageCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(sessionId, result, false);
                }
            }
        });
    }

    public void enterSession(SessionId sessionId) {
        currentSession = sessionId;
    }

    public void leaveSession(SessionId sessionId) {
        if (sessionId != null && sessionId.equals(currentSession)) {
            currentSession = null;
        }
    }

    public SessionId getCurrentSession() {
        return currentSession;
    }

    // ---------------------------------------------------------------- read receipts

    public boolean isOppositeEnabled(short channel) {
        return false;
    }

    public boolean isUnreadSupported(SessionId sessionId) {
        return false;
    }

    /** Read receipts are not kept by this server; listeners hear that nothing changed. */
    public void queryOpposite(SessionId sessionId, final List<Long> sentMsgIds, final List<Long> recvMsgIds) {
    }

    /** Reports the given received messages as read; this server keeps no read receipts. */
    public void sendOpposite(SessionId sessionId, List<Long> msgIds) {
    }

    // ---------------------------------------------------------------- files

    public String getMediaFolder(int msgType) {
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(),
                "xm_media/" + msgType);
        dir.mkdirs();
        return dir.getPath();
    }

    public String getMediaDir(int msgType) {
        return getMediaFolder(msgType);
    }

    public String getVideoDir() {
        return getMediaFolder(IMMessage.TYPE_VIDEO);
    }

    public String getFileDir(int msgType) {
        return getMediaFolder(msgType);
    }

    public File getMediaFile(int msgType, String name) {
        String fileName = name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
        return new File(getMediaFolder(msgType), fileName);
    }

    /** Fetches the file at url from the server into fullPath. */
    public void downloadMedia(IMMessage message, String url, String fullPath, int priority) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fullPath)) {
            return;
        }
        synchronized (pendingDownloads) {
            if (pendingDownloads.containsKey(url)) {
                return;
            }
            pendingDownloads.put(url, fullPath);
        }
        final String u = url;
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(new JSONObject().put("cmd", "download").put("url", u));
                } catch (IOException | JSONException e) {
                    synchronized (pendingDownloads) {
                        pendingDownloads.remove(u);
                    }
                }
            }
        });
    }

    public String getDownloadDir(int msgType) {
        return getMediaFolder(msgType);
    }

    public void startDownload(MediaMessage message, String url, String filePath, int priority) {
        downloadMedia(message, url, filePath, priority);
    }

    public void downloadFile(MediaMessage message, String url, String filePath, int priority) {
        downloadMedia(message, url, filePath, priority);
    }

    // ---------------------------------------------------------------- voice

    public void setSpeakerphoneOn(boolean on, boolean save) {
        speakerphoneOn = on;
    }

    public void stopPlayVoice() {
    }

    public void stopVoicePlay() {
        stopPlayVoice();
    }
}
