/*
 * Runs a long-polling loop on one background thread: each round builds a JSON request with the
 * request metadata and, once open, the queued outgoing packets grouped by type and passed through
 * any registered merger, sends it through the Transport, then parses the reply. The reply's
 * metadata advances the cursor and token for the next round and sets the poll delay; a success
 * status opens a connecting client, and the reply's messages are grouped by type and emitted on
 * the main thread. A failed round re-queues the packets it sent, drops the client back to
 * connecting and lets the RetryPolicy choose the wait. doOpen loads the cached token and starts
 * the worker, and doClose saves the token and stops it.
 */
package com.meituan.qcs.xpolling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.qcs.xpolling.bean.Packet;
import com.meituan.qcs.xpolling.bean.RequestMeta;
import com.meituan.qcs.xpolling.bean.ResponseMeta;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QcsPollingClient extends Polling {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference file name and the keys under which the server token and the time it was saved are
     * kept between sessions.
     */
    private static final String KEY_SERVER_TOKEN = "token";
    private static final String KEY_TOKEN_CACHE_TIME = "token_cache_time";
    private static final String KEY_PREFERENCES_NAME = "xpolling";
    /**
     * Twelve hours in milliseconds (12*60*60*1000 = 43,200,000); a cached token older than this is
     * not reused on open.
     */
    private static final long MAX_CACHE_TIME = 12 * 60 * 60 * 1000;
    /**
     * Value of the response's "s" field that means the server accepted the request; any other
     * value raises RemoteRejectedException.
     */
    private static final int CODE_SUCCESS = 1;
    private SharedPreferences sharedPreferences;
    private FlushWorker mWorker;
    private Thread mEventThread;
    private Transport mTransport;
    /**
     * Seconds to wait between rounds while open, taken from the last response's rdt; 0 means poll
     * again at once.
     */
    private int mRequestDelayTime;
    private RetryPolicy mRetryPolicy;
    /**
     * Cursor sent as "md" with every request (last message id, message ids, server token), built
     * by loadCacheRequestMeta and advanced by each parsed response.
     */
    private RequestMeta mRequestMeta;
    /**
     * Mergers keyed by packet type; synchronized because callers register and unregister them
     * while the worker thread reads the map.
     */
    private Map<String, PacketMerger> packerMap;
    /**
     * Bound to the main looper so that events sent through emitInMainThread reach listeners on the
     * main thread.
     */
    private Handler mHandler;

    /**
     * Names the worker thread and gives it the daemon flag of whichever thread calls doOpen.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread;
            // When PatchProxy reports support, the call is handed to accessDispatch and its result
            // is used instead of the body below; every method here starts with the same check.
            if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "7f99099703bdf3529d8765df17491310", 4611686018427387904L, new Class[]{Runnable.class}, Thread.class)) {
                thread = (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "7f99099703bdf3529d8765df17491310", new Class[]{Runnable.class}, Thread.class);
            } else {
                thread = new Thread(runnable);
                thread.setName("XPolling-Thread");
                thread.setDaemon(Thread.currentThread().isDaemon());
            }
            return thread;
        }
    };

    public QcsPollingClient(Context context, Transport transport) {
        if (PatchProxy.isSupport(new Object[]{context, transport}, this, changeQuickRedirect, false, "ea110cd8c9267d97e30a65074d339d23", 4611686018427387904L, new Class[]{Context.class, Transport.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, transport}, this, changeQuickRedirect, false, "ea110cd8c9267d97e30a65074d339d23", new Class[]{Context.class, Transport.class}, Void.TYPE);
            return;
        }
        // No thread is started here; polling begins only when doOpen runs.
        mRequestDelayTime = 0;
        mRetryPolicy = new DefaultRetryPolicy();
        packerMap = Collections.synchronizedMap(new HashMap<String, PacketMerger>());
        sharedPreferences = context.getSharedPreferences(KEY_PREFERENCES_NAME, 0);
        mTransport = transport;
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Sets the merger applied to outgoing packets of this type; a second call for the same type
     * replaces the first.
     */
    public void registerPacker(String type, PacketMerger merger) {
        if (PatchProxy.isSupport(new Object[]{type, merger}, this, changeQuickRedirect, false, "ba2b68686228803cc0b6358c7e61fba8", 4611686018427387904L, new Class[]{String.class, PacketMerger.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, merger}, this, changeQuickRedirect, false, "ba2b68686228803cc0b6358c7e61fba8", new Class[]{String.class, PacketMerger.class}, Void.TYPE);
        } else {
            packerMap.put(type, merger);
        }
    }

    /**
     * Removes and returns the merger for the type, or null if none was set; packets of that type
     * are then sent unmerged.
     */
    public PacketMerger unregisterPacker(String type) {
        return PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "64599371262f6e6522bf2e3a69e9029c", 4611686018427387904L, new Class[]{String.class}, PacketMerger.class) ? (PacketMerger) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "64599371262f6e6522bf2e3a69e9029c", new Class[]{String.class}, PacketMerger.class) : packerMap.remove(type);
    }

    @Override
    public void doClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08adeb66b7241845af4bcb69d5b9f217", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08adeb66b7241845af4bcb69d5b9f217", new Class[0], Void.TYPE);
            return;
        }
        // The token is saved first so that a doOpen within twelve hours can reuse it. Stopping
        // only clears the worker's flag.
        saveRequestMeta();
        if (mWorker != null) {
            mWorker.stop();
            mWorker = null;
        }
        // After a reopen, mergers must be registered again.
        packerMap.clear();
    }

    @SuppressLint("ApplySharedPref")
    private void saveRequestMeta() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e1ffac2d8ae4f5a652647db63ca8120", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e1ffac2d8ae4f5a652647db63ca8120", new Class[0], Void.TYPE);
        } else if (mRequestMeta == null || TextUtils.isEmpty(mRequestMeta.st)) {
        } else {
            // Nothing is stored when there is no token, so an earlier saved token is kept. The
            // save time is written alongside so that loadCacheRequestMeta can judge the token's
            // age.
            sharedPreferences.edit().putString(KEY_SERVER_TOKEN, mRequestMeta.st).commit();
            sharedPreferences.edit().putLong(KEY_TOKEN_CACHE_TIME, System.currentTimeMillis()).commit();
        }
    }

    @Override
    public void doOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d74f9d23297bfc196a52c91add2e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d74f9d23297bfc196a52c91add2e54", new Class[0], Void.TYPE);
            return;
        }
        // Must run before the thread starts, because the worker's first request reads
        // mRequestMeta.
        loadCacheRequestMeta();
        // A fresh worker is made for each open; doClose stopped and dropped the previous one.
        mWorker = new FlushWorker();
        mEventThread = THREAD_FACTORY.newThread(mWorker);
        mEventThread.start();
    }

    private void loadCacheRequestMeta() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12889194a9c996e3bcf8d2615839578a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12889194a9c996e3bcf8d2615839578a", new Class[0], Void.TYPE);
            return;
        }
        // The cursor restarts at 0 with no message ids on each open; only the token carries over.
        // Example: a token saved 11 hours earlier passes the 43,200,000 ms check and is sent,
        // while one saved 13 hours earlier is ignored and st stays as RequestMeta left it.
        RequestMeta requestMeta = new RequestMeta();
        requestMeta.lmid = 0L;
        requestMeta.msgids = "";
        String token = sharedPreferences.getString(KEY_SERVER_TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            long lastUpdateTime = sharedPreferences.getLong(KEY_TOKEN_CACHE_TIME, 0);
            if (System.currentTimeMillis() - lastUpdateTime < MAX_CACHE_TIME) {
                requestMeta.st = token;
            }
        }
        mRequestMeta = requestMeta;
    }

    @Override
    public void doWrite(LinkedBlockingQueue<Packet> buffer) {

    }

    /**
     * Parses one server reply. The metadata is applied first, so the cursor, token and delay
     * update even when the status then rejects the request. On success it calls onOpen if the
     * client is still connecting and hands the decoded messages to onPacket. A reply that is not a
     * JSON object throws JSONException.
     */
    private void decodeResponse(String transmitData) throws RemoteRejectedException, JSONException {
        if (PatchProxy.isSupport(new Object[]{transmitData}, this, changeQuickRedirect, false, "afcee32d10dbe8caf58f942baee79c6c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{transmitData}, this, changeQuickRedirect, false, "afcee32d10dbe8caf58f942baee79c6c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject response = new JSONObject(transmitData);
        doParseResponseMeta(response.optJSONObject("md"));
        int state = response.optInt("s");
        // A missing "s" reads as 0, so it also counts as a rejection; the code and the "sd" text
        // go into the exception.
        if (state != CODE_SUCCESS) {
            String msg = response.optString("sd");
            String error = "code = " + state + " msg = " + msg;
            throw new RemoteRejectedException(state, msg);
        } else {
            if (readyState == Socket.ReadyState.CONNECTING) {
                onOpen();
            }
            List<Packet> packets = decodePacket(response.optJSONArray("msgs"));
            onPacket(packets);
        }
    }

    /**
     * Throws RemoteRejectedException with code -1 when ResponseMeta.optJSON yields null for the
     * "md" object, so a reply without usable metadata counts as a failed round.
     */
    private void doParseResponseMeta(JSONObject json) throws RemoteRejectedException {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6c5cfc986f22a011bd2c57244384b0b3", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6c5cfc986f22a011bd2c57244384b0b3", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        ResponseMeta responseMeta = ResponseMeta.optJSON(json);
        if (responseMeta == null) {
            throw new RemoteRejectedException(-1, "response illegal " + json);
        } else {
            prepareNextTickRequestMeta(responseMeta);
            // rdt is in seconds; the worker multiplies it by 1000 before sleeping.
            mRequestDelayTime = responseMeta.rdt;
        }
    }

    private void prepareNextTickRequestMeta(ResponseMeta responseMeta) {
        if (PatchProxy.isSupport(new Object[]{responseMeta}, this, changeQuickRedirect, false, "fc076487e72d7d5a1b585598dc060680", 4611686018427387904L, new Class[]{ResponseMeta.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{responseMeta}, this, changeQuickRedirect, false, "fc076487e72d7d5a1b585598dc060680", new Class[]{ResponseMeta.class}, Void.TYPE);
            return;
        }
        // The next request carries the ids from this response. The token is written to preferences
        // only when it differs from the current one, so a repeated token costs no disk write.
        mRequestMeta.msgids = responseMeta.msgids;
        mRequestMeta.lmid = responseMeta.msgid;
        if (!TextUtils.equals(mRequestMeta.st, responseMeta.st)) {
            mRequestMeta.st = responseMeta.st;
            saveRequestMeta();
        }
    }

    /**
     * Turns the "msgs" array into packets, keeping their order. Entries that are not objects, or
     * whose "mt" type or "md" data is missing or empty, are dropped, and a null array gives an
     * empty list. Example: [{mt:a,md:x},{mt:a},{mt:b,md:y}] yields two packets, a/x and b/y.
     */
    public List<Packet> decodePacket(JSONArray packets) throws JSONException {
        List<Packet> packetList;
        if (PatchProxy.isSupport(new Object[]{packets}, this, changeQuickRedirect, false, "9f6ae88c957d6c7774a405f8e7b4217d", 4611686018427387904L, new Class[]{JSONArray.class}, List.class)) {
            packetList = (List) PatchProxy.accessDispatch(new Object[]{packets}, this, changeQuickRedirect, false, "9f6ae88c957d6c7774a405f8e7b4217d", new Class[]{JSONArray.class}, List.class);
        } else {
            packetList = new ArrayList<Packet>();
            if (packets != null) {
                for (int i = 0; i < packets.length(); i++) {
                    JSONObject json = packets.optJSONObject(i);
                    if (json != null) {
                        String type = json.optString("mt");
                        String data = json.optString("md");
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
                            packetList.add(new Packet(type, data));
                        }
                    }
                }
            }
        }
        return packetList;
    }

    /**
     * Posts a task to the main looper that calls the superclass emit, so listeners reached through
     * this method run on the main thread, in the order the events were posted.
     */
    public void emitInMainThread(final String event, final Object object) {
        if (PatchProxy.isSupport(new Object[]{event, object}, this, changeQuickRedirect, false, "836d83e18c73d886a2768fa106aafae1", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, object}, this, changeQuickRedirect, false, "836d83e18c73d886a2768fa106aafae1", new Class[]{String.class, Object.class}, Void.TYPE);
        } else {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "318269ccad3759f0c553167c744b0515", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "318269ccad3759f0c553167c744b0515", new Class[0], Void.TYPE);
                        return;
                    }
                    QcsPollingClient.super.emit(event, object);
                }
            });
        }
    }

    /**
     * Emits one event per packet type, named after the type, with that type's packets as the
     * payload.
     */
    public void onPacket(List<Packet> packets) {
        if (PatchProxy.isSupport(new Object[]{packets}, this, changeQuickRedirect, false, "340b84921551b159f15e4f24bc5a6f96", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packets}, this, changeQuickRedirect, false, "340b84921551b159f15e4f24bc5a6f96", new Class[]{List.class}, Void.TYPE);
            return;
        }
        ArrayMap<String, List<Packet>> packetsMap = zipPackets(packets);
        for (int i = 0; i < packetsMap.size(); i++) {
            String event = packetsMap.keyAt(i);
            List<Packet> packetList = packetsMap.get(event);
            emitInMainThread(event, packetList);
        }
    }

    /**
     * Groups packets by type, keeping each type's packets in arrival order; the order of the types
     * follows ArrayMap's hash ordering, not arrival. Example: [a1, b1, a2] gives a → [a1, a2] and
     * b → [b1]. Null or empty input gives an empty map.
     */
    private ArrayMap<String, List<Packet>> zipPackets(List<Packet> packets) {
        ArrayMap<String, List<Packet>> packetsMap;
        if (PatchProxy.isSupport(new Object[]{packets}, this, changeQuickRedirect, false, "d0ef835bbde0cf844d1e7ed7f37dbeac", 4611686018427387904L, new Class[]{List.class}, ArrayMap.class)) {
            packetsMap = (ArrayMap) PatchProxy.accessDispatch(new Object[]{packets}, this, changeQuickRedirect, false, "d0ef835bbde0cf844d1e7ed7f37dbeac", new Class[]{List.class}, ArrayMap.class);
        } else {
            packetsMap = new ArrayMap<>();
            if (packets != null && !packets.isEmpty()) {
                for (Packet packet : packets) {
                    String type = packet.type;
                    List<Packet> packetList = packetsMap.get(type);
                    if (packetList == null) {
                        packetList = new ArrayList<>();
                    }
                    packetList.add(packet);
                    packetsMap.put(type, packetList);
                }
            }
        }
        return packetsMap;
    }


    /**
     * The worker calls this after every failed round, once the sent packets have been re-queued.
     */
    public void onError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7a39191fb12f878c4e0920ee33c912c9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "7a39191fb12f878c4e0920ee33c912c9", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Going back to CONNECTING makes the worker use the retry policy for its next delay, and
        // the next accepted response reopens. A closed client stays closed.
        if (readyState == Socket.ReadyState.CLOSED) {
            return;
        }
        readyState = Socket.ReadyState.CONNECTING;
        emitInMainThread("error", throwable);
    }

    /**
     * Body of the polling thread. Each pass builds a request, sends it, applies the reply, then
     * waits according to the resulting state. mRunning is volatile, so a stop() from another
     * thread is seen at the next loop check, after any transfer or sleep in progress.
     */
    private class FlushWorker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private volatile boolean mRunning;

        public FlushWorker() {
            if (PatchProxy.isSupport(new Object[]{QcsPollingClient.this}, this, changeQuickRedirect, false, "bd3e1a0fbb66741d173daa99360403e9", 4611686018427387904L, new Class[]{QcsPollingClient.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{QcsPollingClient.this}, this, changeQuickRedirect, false, "bd3e1a0fbb66741d173daa99360403e9", new Class[]{QcsPollingClient.class}, Void.TYPE);
            } else {
                mRunning = true;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba426332336545529e84cdf85792e730", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba426332336545529e84cdf85792e730", new Class[0], Void.TYPE);
                return;
            }
            while (mRunning) {
                JSONObject requestContent = new JSONObject();
                // Collects the packets placed in this request so they can be re-queued if the
                // round fails.
                final ArrayList<Packet> sentPackets = new ArrayList<>();
                prepareRequest(requestContent, sentPackets);
                Throwable throwable = null;
                try {
                    // Blocking call. onData sees the raw reply before it is parsed, including
                    // replies that decoding then rejects.
                    String responseString = mTransport.transfer(requestContent.toString());
                    onData(responseString);
                    decodeResponse(responseString);
                } catch (Throwable e) {
                    // RemoteRejectedException is an IOException, so server rejections, transport
                    // errors and JSON errors all take this path.
                    throwable = e;
                    // put the unsent packets back so they go out with the next request
                    for (Packet sentPacket : sentPackets) {
                        writeBuffer.offer(sentPacket);
                    }
                    onError(e);
                }
                int delay;
                // The state after the round picks the wait. Open resets the retry policy and uses
                // the server's delay. Connecting asks the policy, and throwable is null if the
                // round succeeded. Closed ends the thread at once without sleeping.
                switch (readyState) {
                    case OPEN:
                        mRetryPolicy.reset();
                        delay = mRequestDelayTime;
                        break;
                    case CONNECTING:
                        delay = mRetryPolicy.nextSchedule(throwable);
                        break;
                    case CLOSED:
                    default:
                        return;
                }
                // The delay is in seconds; multiplying by 1000L keeps the product a long, e.g. 5 →
                // 5000 ms. An interrupt only cuts the sleep short, and the loop goes on if the
                // worker is still running.
                if (delay != 0) {
                    try {
                        Thread.sleep(delay * 1000L);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        /**
         * Every request carries the metadata, but queued packets are drained only while open.
         * Requests made while connecting therefore carry just "md", and outgoing packets wait in
         * writeBuffer until a reply is accepted.
         */
        private void prepareRequest(JSONObject requestContent, List<Packet> sentPackets) {
            if (PatchProxy.isSupport(new Object[]{requestContent, sentPackets}, this, changeQuickRedirect, false, "88aaec23f40ae250e7af635fc13f5a2c", 4611686018427387904L, new Class[]{JSONObject.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{requestContent, sentPackets}, this, changeQuickRedirect, false, "88aaec23f40ae250e7af635fc13f5a2c", new Class[]{JSONObject.class, List.class}, Void.TYPE);
                return;
            }
            if (mRequestMeta != null) {
                safePut(requestContent, "md", mRequestMeta.toJSON());
            }
            if (isOpen()) {
                ArrayList<Packet> merged = new ArrayList<>();
                // drainTo empties the queue in one step; packets offered after this go out in the
                // next round.
                writeBuffer.drainTo(merged);
                ArrayMap<String, List<String>> packetMap = spiltPackets(merged);
                List<Packet> mergedPacketList = mergePacketIfPossible(packetMap);
                sentPackets.addAll(mergedPacketList);
                JSONArray packetArray = new JSONArray();
                for (Packet packet : mergedPacketList) {
                    packetArray.put(packet.toJSON());
                }
                safePut(requestContent, "msgs", packetArray);
            }
        }

        /**
         * Groups packets the same way zipPackets does but keeps only the data strings for each
         * type, which is the form mergers take.
         */
        private ArrayMap<String, List<String>> spiltPackets(List<Packet> packets) {
            ArrayMap<String, List<String>> packetMap;
            if (PatchProxy.isSupport(new Object[]{packets}, this, changeQuickRedirect, false, "771aa2ae3de8f7bd634c1e17a1a5c0d3", 4611686018427387904L, new Class[]{List.class}, ArrayMap.class)) {
                packetMap = (ArrayMap) PatchProxy.accessDispatch(new Object[]{packets}, this, changeQuickRedirect, false, "771aa2ae3de8f7bd634c1e17a1a5c0d3", new Class[]{List.class}, ArrayMap.class);
            } else {
                packetMap = new ArrayMap<>();
                for (Packet packet : packets) {
                    String type = packet.type;
                    String data = packet.data;
                    List<String> datas = packetMap.get(type);
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    datas.add(data);
                    packetMap.put(type, datas);
                }
            }
            return packetMap;
        }

        /**
         * Replaces each type's data list with its merger's output when one is registered, then
         * rebuilds packets, so the packet count can change. Example: three "loc" strings merged
         * into one give one "loc" packet, while a type with no merger passes through unchanged.
         */
        private List<Packet> mergePacketIfPossible(ArrayMap<String, List<String>> packetsMap) {
            List<Packet> packetList;
            if (PatchProxy.isSupport(new Object[]{packetsMap}, this, changeQuickRedirect, false, "1cf793152e792e2ad4160c79bf48c842", 4611686018427387904L, new Class[]{ArrayMap.class}, List.class)) {
                packetList = (List) PatchProxy.accessDispatch(new Object[]{packetsMap}, this, changeQuickRedirect, false, "1cf793152e792e2ad4160c79bf48c842", new Class[]{ArrayMap.class}, List.class);
            } else {
                packetList = new ArrayList<>();
                for (int i = 0; i < packetsMap.size(); i++) {
                    String type = packetsMap.keyAt(i);
                    List<String> datas = packetsMap.valueAt(i);
                    PacketMerger packetMerger = packerMap.get(type);
                    if (packetMerger != null) {
                        datas = packetMerger.merge(datas);
                    }

                    for (String data : datas) {
                        Packet newPacket = new Packet(type, data);
                        packetList.add(newPacket);
                    }
                }
            }
            return packetList;
        }

        /**
         * Drops the key when put throws JSONException, so a bad value never aborts building the
         * request.
         */
        private void safePut(JSONObject json, String name, Object object) {
            if (PatchProxy.isSupport(new Object[]{json, name, object}, this, changeQuickRedirect, false, "cb03dfa0b5275a835d036cb84edfce29", 4611686018427387904L, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json, name, object}, this, changeQuickRedirect, false, "cb03dfa0b5275a835d036cb84edfce29", new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE);
                return;
            }
            try {
                json.put(name, object);
            } catch (JSONException ignored) {
            }
        }

        public void stop() {
            mRunning = false;
        }
    }
}
