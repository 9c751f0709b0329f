/*
 * Keeps one process-wide manager over the trace database: init binds the application context, an
 * optional TraceListener and a TraceDbHelper, and calls that go through the helper return null or
 * zero, or do nothing, until then. Saves and plain queries go straight to the helper.
 * fetchJsonByTag and fetchJsonByTime block the caller: they send a PendingRequest through
 * dispatchRequest and wait up to TIMEOUT_MS on a latch. When a listener agrees to defer, the
 * request sits in pendingRequests under a sequence number until the listener calls
 * completeRequest, and if no answer arrives in time the caller runs the query itself. Every method
 * of the manager first hands off to PatchProxy.accessDispatch when a redirect is installed and
 * supports it, skipping its own body.
 */
package com.meituan.android.common.holmes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.holmes.bean.Data;
import com.meituan.android.common.holmes.bean.TraceItem;
import com.meituan.android.common.holmes.util.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TraceDBManager {
    /**
     * When non-null and PatchProxy.isSupport accepts a method, that method's body is replaced by
     * PatchProxy.accessDispatch with the same arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 任务类型
    public static final int TYPE_BY_PROCESS = 1;
    public static final int TYPE_BY_TAG = 2;
    public static final int TYPE_BY_TIME = 3;
    public static final int TYPE_LATEST = 4;

    /**
     * The IntDef limits annotated ints to these four values for lint checks only; source retention
     * means nothing of it exists at runtime.
     */
    @IntDef({TYPE_BY_PROCESS, TYPE_BY_TAG, TYPE_BY_TIME, TYPE_LATEST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TASKTYPE {}

    // 查询方向
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_BACKWARD = 1;
    public static final int DIRECTION_FORWARD = 2;

    @IntDef({DIRECTION_NONE, DIRECTION_BACKWARD, DIRECTION_FORWARD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DIRECTION {}

    // 最终返回Trace列表的超时时间
    public static final int TIMEOUT_MS = 800;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    /**
     * Created once in init and null until then; every helper-backed method checks it before use.
     */
    private TraceDbHelper dbHelper;
    /**
     * Also acts as the init-once flag: init returns early as soon as this is set.
     */
    private Context context;
    /**
     * May be null, in which case dispatchRequest runs queries synchronously instead of deferring
     * them.
     */
    private TraceListener listener; // 回调
    /**
     * Last issued request id; dispatchRequest resets it to 0 once it exceeds 500, so ids run from
     * 1 to 501 and are reused.
     */
    private int requestSeq; // 请求唯一标识
    /**
     * Keyed by request id; when an id is reused, put replaces the older entry.
     */
    private SparseArray<PendingRequest> pendingRequests; // 多个同时请求


    public TraceDBManager() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2af7c9bab60119600a22914a8821ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2af7c9bab60119600a22914a8821ea4");
            return;
        }

        // Starting at 0 makes the first issued request id 1.
        requestSeq = 0;
        pendingRequests = new SparseArray<PendingRequest>();
    }

    /**
     * Returns the lazily created instance held by DbHolder unless a patch redirect supplies one.
     */
    public static TraceDBManager getInstance() {
        return changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4b98e47d81e6749cab506a9f9984cb86", 4611686018427387904L) ? DbHolder.getInstance() : (TraceDBManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4b98e47d81e6749cab506a9f9984cb86");
    }

    /**
     * Only the first call takes effect; later calls return at once, so a different listener passed
     * later is ignored, and a null context throws on getApplicationContext.
     */
    public void init(Context context, TraceListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, "3d9b7189b39b9243d4cc1a8bce81c631", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, "3d9b7189b39b9243d4cc1a8bce81c631");
            return;
        }

        if (this.context != null) {
            return;
        }

        // Holding the application context rather than the caller's keeps a short-lived context
        // from being retained by this long-lived instance.
        this.context = context.getApplicationContext();
        this.listener = listener;
        if (dbHelper == null) {
            dbHelper = new TraceDbHelper(this.context);
        }
    }

    public String getDbPath() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a288d66ddd427426f71a275124f3efb", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a288d66ddd427426f71a275124f3efb") : dbHelper == null ? null : dbHelper.getDbPath();
    }

    /**
     * Returns 0 before init, the same value as an empty table.
     */
    public int getCount() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58d0e8d973ae93fa6cae5e48842ae565", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58d0e8d973ae93fa6cae5e48842ae565")).intValue() : dbHelper == null ? 0 : dbHelper.getCount();
    }

    private List<TraceItem> queryByProcessId(int processId) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(processId)}, this, changeQuickRedirect, false, "4e76431bae38c4b6d68d32797e342f54", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(processId)}, this, changeQuickRedirect, false, "4e76431bae38c4b6d68d32797e342f54") : dbHelper == null ? null : dbHelper.queryByProcessId(processId);
    }

    /**
     * Like the other private query wrappers, returns null before init, and callers treat null as
     * no result.
     */
    private List<TraceItem> queryByTag(String tag, int count, int offset) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, Integer.valueOf(count), Integer.valueOf(offset)}, this, changeQuickRedirect, false, "ab8f73d6888121c80c917ba8e4b46338", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[]{tag, Integer.valueOf(count), Integer.valueOf(offset)}, this, changeQuickRedirect, false, "ab8f73d6888121c80c917ba8e4b46338") : dbHelper == null ? null : dbHelper.queryByTag(tag, count, offset);
    }

    private List<TraceItem> queryByTime(long timestamp, int count) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(timestamp), Integer.valueOf(count)}, this, changeQuickRedirect, false, "ca519ffe8da96bb294c28506b42acc04", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[]{new Long(timestamp), Integer.valueOf(count)}, this, changeQuickRedirect, false, "ca519ffe8da96bb294c28506b42acc04") : dbHelper == null ? null : dbHelper.queryByTime(timestamp, count);
    }

    /**
     * 获取符合tag的Trace列表
     */
    public List<List<TraceItem>> queryTraceGroups(String tag, int fromPage, int maxPage, int pageSize) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, Integer.valueOf(fromPage), Integer.valueOf(maxPage), Integer.valueOf(pageSize)}, this, changeQuickRedirect, false, "ad5d093769efe2f85af6a283dfe1654c", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[]{tag, Integer.valueOf(fromPage), Integer.valueOf(maxPage), Integer.valueOf(pageSize)}, this, changeQuickRedirect, false, "ad5d093769efe2f85af6a283dfe1654c") : dbHelper == null ? null : dbHelper.queryTraceGroups(tag, fromPage, maxPage, pageSize);
    }

    private List<TraceItem> queryLatest(int processId, int count) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(processId), Integer.valueOf(count)}, this, changeQuickRedirect, false, "fbd49ac31b512e3fbccb512cdfd7e03c", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(processId), Integer.valueOf(count)}, this, changeQuickRedirect, false, "fbd49ac31b512e3fbccb512cdfd7e03c") : dbHelper == null ? null : dbHelper.queryLatest(processId, count);
    }

    /**
     * Null or empty collections are dropped before reaching the helper, as are all writes before
     * init.
     */
    public void saveTraces(Collection<TraceItem> items) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "47a3bdc8896c73a2557ffa8b1b5583db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "47a3bdc8896c73a2557ffa8b1b5583db");
        } else if (items != null && !items.isEmpty() && dbHelper != null) {
            dbHelper.saveTraces(items);
        }
    }

    public void saveTrace(TraceItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "db8c0fd4ad49d3ca7f7a9204cb0376e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "db8c0fd4ad49d3ca7f7a9204cb0376e6");
        } else if (item != null && dbHelper != null) {
            dbHelper.saveTrace(item);
        }
    }

    /**
     * 获取表中保存的数据表行数限制
     */
    public int getLimit() {
        // No listener, or a non-positive getMaxRows, yields -1; e.g. getMaxRows of 0 gives -1,
        // while 5000 gives 5000.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3537f23241f228e5f54aa647092f89c", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3537f23241f228e5f54aa647092f89c")).intValue() : listener != null && listener.getMaxRows() > 0 ? listener.getMaxRows() : -1;
    }

    /**
     * Errors reach the outside only when init received a listener; otherwise they are dropped.
     */
    public void reportError(Throwable e, boolean init) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e, Byte.valueOf(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86f0dfcbe22ef8c3f8261395f85dec1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e, Byte.valueOf(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "86f0dfcbe22ef8c3f8261395f85dec1b");
        } else if (listener != null) {
            listener.onError(e, init);
        }
    }

    /**
     * Works even before init: without a helper it opens holmes.db read-only by path and returns
     * null when no context is given, the file is absent, or any step throws; with a helper it
     * delegates to queryLatest.
     */
    public List<TraceItem> readTraces(Context context, int processId, int count) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, Integer.valueOf(processId), Integer.valueOf(count)}, this, changeQuickRedirect, false, "3f712e63d7c11e7816b59ead862fb8bf", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(processId), Integer.valueOf(count)}, this, changeQuickRedirect, false, "3f712e63d7c11e7816b59ead862fb8bf");
        } else if (dbHelper == null) {
            if (context == null) {
                return null;
            }
            File dbPath = context.getDatabasePath("holmes.db");
            if (!dbPath.exists()) {
                return null;
            }

            SQLiteDatabase linksDb = null;
            Cursor cursor = null;
            try {
                linksDb = SQLiteDatabase.openDatabase(dbPath.getAbsolutePath(), null,
                        SQLiteDatabase.OPEN_READONLY);
                if (linksDb == null) {
                    return null;
                }

                // 最多取2000条
                String sql = "select * from " + "trace_log" + " where process_id = " + processId;
                // Caps the row count at 2000; e.g. count 5000 becomes limit 2000, while 300 stays
                // 300.
                if (count >= 2000) {
                    count = 2000;
                }
                // Sorting by seq descending makes the limit keep the newest rows, which are then
                // reversed into ascending order.
                sql += " order by seq desc limit " + count;

                cursor = linksDb.rawQuery(sql, null);
                List<TraceItem> items = TraceDbHelper.parseCursor(cursor);
                if (items != null) {
                    Collections.reverse(items); // db中是降序, 上报需要升序
                }
                return items;
            } catch (Exception e) {
            } finally {
                // Cursor is closed before the database it came from, on both the success and the
                // exception path.
                if (cursor != null) {
                    cursor.close();
                }
                if (linksDb != null) {
                    linksDb.close();
                }
            }
            // Reached only when opening or querying threw.
            return null;
        } else {
            return queryLatest(processId, count);
        }
    }

    /**
     * Blocks the calling thread for up to TIMEOUT_MS waiting for the dispatched result; on timeout
     * it queries the helper directly on this thread and serializes that instead. The one-element
     * array lets the anonymous callback hand its JSON back out.
     */
    @Nullable
    public String fetchJsonByTag(@NonNull String tagName, int limit, int offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tagName, Integer.valueOf(limit), Integer.valueOf(offset)}, this, changeQuickRedirect, false, "af4ecc0e7f7051e0c44633ce8eff3491", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{tagName, Integer.valueOf(limit), Integer.valueOf(offset)}, this, changeQuickRedirect, false, "af4ecc0e7f7051e0c44633ce8eff3491");
        }

        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        dispatchByTag(tagName, limit, offset, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String json) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "0ab6eb470765047266f7a1fbf0a83244", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "0ab6eb470765047266f7a1fbf0a83244");
                    return;
                }

                // Writing the result before countDown makes it visible to the thread returning
                // from await.
                result[0] = json;
                latch.countDown();
            }
        });

        try {
            // Returns at once when the callback already ran inside dispatchByTag, as on the
            // no-listener, not-initialized or not-deferred paths.
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // ignore
        }

        // A count still at 1 means no callback arrived in time, including after an interrupt; a
        // callback that delivered null has counted down, so null is returned without a fallback
        // query.
        if (latch.getCount() > 0) {
            List<TraceItem> items = queryByTag(tagName, limit, offset);
            result[0] = toJson2(items);
        }

        return result[0];
    }

    /**
     * Same wait-then-fallback as fetchJsonByTag; the fallback reverses rows to ascending and
     * leaves the result null when its query returns null.
     */
    @Nullable
    public String fetchJsonByTime(long timestamp, int limit) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(timestamp), Integer.valueOf(limit)}, this, changeQuickRedirect, false, "01cbd37244b78ba54e9fbac12deb6725", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timestamp), Integer.valueOf(limit)}, this, changeQuickRedirect, false, "01cbd37244b78ba54e9fbac12deb6725");
        }

        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        dispatchByTime(timestamp, limit, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String json) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "ad2a803bf4f35f2453cb424ab906edc9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "ad2a803bf4f35f2453cb424ab906edc9");
                    return;
                }

                result[0] = json;
                latch.countDown();
            }
        });

        try {
            latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // ignore
        }

        if (latch.getCount() > 0) {
            List<TraceItem> items = queryByTime(timestamp, limit);
            if (items != null) {
                Collections.reverse(items); // db中是降序, 上报需要升序
                result[0] = toJson2(items);
            }
        }

        return result[0];
    }

    /**
     * Builds the request under the manager lock, so id assignment and map insertion in
     * dispatchRequest cannot interleave with completeRequest. An empty tag leaves tag null and a
     * non-positive limit leaves limit at 0.
     */
    private void dispatchByTag(@NonNull String tagName, int limit, int offset, Callback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tagName, Integer.valueOf(limit), Integer.valueOf(offset), callback}, this, changeQuickRedirect, false, "d094a299c01239f67ec5111dc0e705de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tagName, Integer.valueOf(limit), Integer.valueOf(offset), callback}, this, changeQuickRedirect, false, "d094a299c01239f67ec5111dc0e705de");
            return;
        }

        synchronized (this) {
            PendingRequest req = new PendingRequest();
            // The 0 and 1 codes here belong to PendingRequest, not the TYPE_ constants;
            // dispatchRequest and completeRequest switch on exactly these two values.
            req.type = 0; // 按tag查询
            if (!TextUtils.isEmpty(tagName)) {
                req.tag = tagName;
            }
            if (limit > 0) {
                req.limit = limit;
            }
            req.offset = offset;
            req.callback = callback;

            dispatchRequest(req, callback);
        }
    }

    /**
     * Mirrors dispatchByTag for time requests; a non-positive timestamp leaves timestamp at 0.
     */
    private void dispatchByTime(long timestamp, int limit, Callback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(timestamp), Integer.valueOf(limit), callback}, this, changeQuickRedirect, false, "adfdb0f4235f46144403d9937b436120", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp), Integer.valueOf(limit), callback}, this, changeQuickRedirect, false, "adfdb0f4235f46144403d9937b436120");
            return;
        }

        synchronized (this) {
            PendingRequest req = new PendingRequest();
            req.type = 1; // 按时间查询
            if (timestamp > 0) {
                req.timestamp = timestamp;
            }
            if (limit > 0) {
                req.limit = limit;
            }
            req.callback = callback;

            dispatchRequest(req, callback);
        }
    }

    /**
     * Callers hold the manager lock. Before init the callback gets null at once; with a listener
     * the request is stored under a new id and the listener decides whether to defer it; with no
     * listener the query runs here and the callback fires synchronously.
     */
    private void dispatchRequest(PendingRequest req, Callback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{req, callback}, this, changeQuickRedirect, false, "7410d46e88ecc8bd8d76a66407e60a6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{req, callback}, this, changeQuickRedirect, false, "7410d46e88ecc8bd8d76a66407e60a6f");
            return;
        }

        if (context == null || dbHelper == null) {
            callback.onResult(null);
        } else if (listener != null) {
            // With requestSeq at 500 the next id is 501; the call after that resets to 0 and
            // issues 1.
            if (requestSeq > 500) {
                requestSeq = 0;
            }
            final int seq = ++requestSeq;
            pendingRequests.put(seq, req);
            // 交给listener调度, 结果通过completeRequest返回
            if (!listener.shouldDefer(seq, 3)) {
                callback.onResult(null);
            }
        } else {
            switch (req.type) {
                case 0:
                    // Runs while the lock is still held, so the callback is invoked from inside
                    // dispatchByTag or dispatchByTime.
                    List<TraceItem> tagItems = queryByTag(req.tag, req.limit, req.offset);
                    callback.onResult(toJson2(tagItems));
                    break;
                case 1:
                    List<TraceItem> tsItems = queryByTime(req.timestamp, req.limit);
                    // When the time query returns null the callback is not called here, so
                    // fetchJsonByTime waits out TIMEOUT_MS and then runs its own fallback query.
                    if (tsItems != null) {
                        Collections.reverse(tsItems); // db中是降序, 上报需要升序
                        callback.onResult(toJson2(tsItems));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the list as the only group of a Data object and serializes it with the shared Gson
     * instance; a null list gives null, while an empty list is still serialized.
     */
    @Nullable
    private static String toJson2(@Nullable List<TraceItem> list) { // list of list, 只有单条
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "eb0c08fd57c054c2e1cbe26f85a14a3f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "eb0c08fd57c054c2e1cbe26f85a14a3f");
        }
        if (list == null) {
            return null;
        }

        Data data = new Data("-1", "trace");
        data.setTraceGroups(Collections.singletonList(list));
        return GsonProvider.getInstance().toJson(data);
    }

    /**
     * Called by the listener once a deferred id may proceed: it looks the request up, runs its
     * query under the lock and passes the JSON, null if the query returned null, to the stored
     * callback. Unknown ids are ignored; since entries stay in the map, repeating a call with one
     * id runs the query again.
     */
    public void completeRequest(int requestId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "ac3c36fa782af9276716d57c044561e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "ac3c36fa782af9276716d57c044561e6");
            return;
        }

        synchronized (this) {
            PendingRequest req = pendingRequests.get(requestId);
            if (req != null && req.callback != null) {
                List<TraceItem> items = null;
                switch (req.type) {
                    case 0:
                        items = queryByTag(req.tag, req.limit, req.offset);
                        break;
                    case 1:
                        items = queryByTime(req.timestamp, req.limit);
                        if (items != null) {
                            Collections.reverse(items); // db中是降序, 上报需要升序
                        }
                        break;
                    default:
                        break;
                }
                String json = toJson2(items);
                req.callback.onResult(json);
            }
        }
    }

    /**
     * INSTANCE is built when DbHolder is first initialized on the first getInstance call, and the
     * JVM runs that class initialization once even with concurrent callers.
     */
    private static final class DbHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final TraceDBManager INSTANCE = new TraceDBManager();

        public static TraceDBManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Receives null when the manager isn't initialized, when the listener declines to defer, or
     * when the query returned null.
     */
    public interface Callback {
        void onResult(@Nullable String json);
    }

    /**
     * 暂存的tag查询或时间查询请求
     */
    private static class PendingRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int type; // 0: 按tag查询, 1: 按时间查询
        public String tag; // 按tag查询
        public String label;
        public long timestamp; // 按时间查询
        public long lastTime;
        public int offset; // 数据偏移位置
        /**
         * Stays 0 when dispatch received a non-positive limit.
         */
        public int limit; // 数据条数
        public Callback callback;
    }

    /**
     * A true from shouldDefer leaves the request waiting for a later completeRequest(requestId);
     * getMaxRows feeds getLimit, where non-positive maps to -1; onError receives reportError's
     * arguments unchanged.
     */
    public interface TraceListener {
        boolean shouldDefer(int requestId, int type);

        void onError(Throwable e, boolean init);

        int getMaxRows();
    }
}
