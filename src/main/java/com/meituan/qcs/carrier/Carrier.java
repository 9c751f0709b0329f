/*
 * Collects app events, hit counters, metrics and stack traces through one process-wide instance
 * that stamps each record and queues it for background work. init or initWithFactory builds that
 * instance once under a class lock, and its constructor sets up session info, a shared scheduled
 * pool, a cache, an EventReporter, three queues and three flushers, then starts the reporter and
 * each flusher. Every public record method builds a type, name and string or JSON value and goes
 * through sendEvent, sendHits or sendMetrics. Those check isInitialized and pass an Event to
 * dispatchEvent, which fills the session, id, time and process fields and offers it to eventQueue.
 * Before init, record calls quietly do nothing unless the enabled flag is set, in which case they
 * throw IllegalStateException.
 */
package com.meituan.qcs.carrier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meituan.qcs.carrier.cache.CacheStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Not instantiable from outside: the private constructor is reached only from initWithFactory, and
 * callers use the static record methods, which forward to the single instance.
 */
public class Carrier {
    /**
     * Every method of this class first asks PatchProxy.isSupport with this field; when that
     * passes, PatchProxy.accessDispatch runs instead of the method body, and for non-void methods
     * its result is what the caller gets.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Joins the seven parts of the session id, giving values shaped like
     * uuid:process:session:release:1.2.0:appId:channel.
     */
    private static final String separator = ":";
    @NonNull
    private CacheStore cache;
    @NonNull
    private Context context;
    @NonNull
    private CarrierConfig config;
    @NonNull
    private EventReporter reporter;
    @NonNull
    private String sessionId;
    /**
     * Three queues feed three flushers. dispatchEvent only offers to eventQueue; EventFlusher is
     * built with all three queues, while HitFlusher and MetricFlusher each receive one of them
     * plus the cache.
     */
    @NonNull
    private BoundedQueue<Event> eventQueue;
    @NonNull
    private Flusher eventWorker;
    @NonNull
    private BoundedQueue<Event> hitQueue;
    @NonNull
    private Flusher hitWorker;
    @NonNull
    private BoundedQueue<Event> metricQueue;
    @NonNull
    private Flusher metricWorker;
    /**
     * Volatile so the unlocked null check in initWithFactory and the reads in getConfig,
     * isInitialized and the send methods see a fully constructed object once another thread has
     * published it.
     */
    @Nullable
    private static volatile Carrier instance;
    /**
     * Starts false and is written only by the private setEnabled; isInitialized reads it to choose
     * between throwing and silently dropping a record made before init.
     */
    private static volatile boolean enabled;

    /**
     * Carrier 线程池使用的线程工厂，创建守护线程
     */
    private static class CarrierThreadFactory extends AtomicLong implements ThreadFactory {
        /**
         * Patch redirect for the thread factory's own constructor and newThread, checked the same
         * way as quickRedirect in the outer class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 线程名字前缀
         */
        private String namePrefix;

        /**
         * The AtomicLong this class extends starts at zero and serves as the thread counter, so no
         * separate counter field is needed.
         */
        private CarrierThreadFactory() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c4a27bba55dfa0f8ef6de5e60180dc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c4a27bba55dfa0f8ef6de5e60180dc7", new Class[0], Void.TYPE);
            } else {
                this.namePrefix = "Carrier-";
            }
        }

        /**
         * Names threads Carrier-1, Carrier-2 and so on, because incrementAndGet adds before
         * returning; marks them daemon so the pool's idle threads do not keep the VM from exiting.
         */
        @Override
        public Thread newThread(@NonNull Runnable r) {
            if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "a2cc929ecdb4f364fe32e718fb861758", 4611686018427387904L, new Class[]{Runnable.class}, Thread.class)) {
                return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "a2cc929ecdb4f364fe32e718fb861758", new Class[]{Runnable.class}, Thread.class);
            } else {
                Thread t = new Thread(r, "Carrier-" + incrementAndGet());
                t.setDaemon(true);
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
            }
        }
    }

    /**
     * Runs once, from initWithFactory while holding the class lock, and always receives the
     * application context. The order is required: SessionInfoProvider must be initialized before
     * its session info is read, and the cache and reporter must exist before HitFlusher and
     * MetricFlusher, which take them as arguments.
     */
    private Carrier(@NonNull Context context, @NonNull CarrierConfig config, @Nullable RawCall.Factory clientFactory) {
        if (PatchProxy.isSupport(new Object[]{context, config, clientFactory}, this, quickRedirect, false, "5cfd8e07209429d3137486b756ad83b6", 4611686018427387904L, new Class[]{Context.class, CarrierConfig.class, RawCall.Factory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config, clientFactory}, this, quickRedirect, false, "5cfd8e07209429d3137486b756ad83b6", new Class[]{Context.class, CarrierConfig.class, RawCall.Factory.class}, Void.TYPE);
            return;
        }
        //Session Info 初始化
        SessionInfoProvider.init(context);
        this.config = config;
        this.context = context;
        // getSessionInfo is read twice: the first element is the process text and the second is an
        // int session number, both embedded in the session id.
        String sessionProcess = SessionInfoProvider.getSessionInfo().first;
        int sessionId = SessionInfoProvider.getSessionInfo().second;
        // Builds the same value as createSessionId under the same redirect key. For example, with
        // a random UUID u, process main, session 3, release 9, appId a1 and channel c1, the id is
        // u:main:3:9:1.2.0:a1:c1; a null process appears as the text null through string
        // concatenation.
        this.sessionId = PatchProxy.isSupport(new Object[]{config, sessionProcess, new Integer(sessionId)}, null, quickRedirect, true, "22fd65c7ef09f90c2d84c1eb51759b4f", 4611686018427387904L, new Class[]{CarrierConfig.class, String.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{config, sessionProcess, new Integer(sessionId)}, null, quickRedirect, true, "22fd65c7ef09f90c2d84c1eb51759b4f", new Class[]{CarrierConfig.class, String.class, Integer.TYPE}, String.class) : UUID.randomUUID().toString() + separator + sessionProcess + separator + sessionId + separator + android.os.Build.VERSION.RELEASE + separator + "1.2.0" + separator + config.getAppId() + separator + config.getChannel();

        // One pool with a core size of five serves the reporter and all three flushers, and its
        // threads come from CarrierThreadFactory.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(5, new CarrierThreadFactory());
        //setDelegate 可能报错
        BackgroundExecuteServiceExceptionCatcher.setDelegate();
        // The same cache instance is handed to the reporter, the hit flusher and the metric
        // flusher, so all three work on one store.
        this.cache = new CacheStore(context);
        this.reporter = new EventReporter(clientFactory, cache, executor);
        //开始定时上报
        this.reporter.start();

        // Each queue is created with 1000 as its first argument; only eventQueue also gets a
        // ContextHolder wrapping the application context, the other two get null.
        eventQueue = new BoundedQueue<>(1000, new ContextHolder(this.context));
        hitQueue = new BoundedQueue<>(1000, null);
        metricQueue = new BoundedQueue<>(1000, null);
        // Each flusher is started right after it is built, so background work on the shared pool
        // begins before the constructor returns and before instance is assigned.
        eventWorker = new EventFlusher(eventQueue, hitQueue, metricQueue, executor);
        eventWorker.start();
        hitWorker = new HitFlusher(hitQueue, executor, cache, reporter);
        hitWorker.start();
        metricWorker = new MetricFlusher(metricQueue, executor, cache);
        metricWorker.start();
    }

    /**
     * 创建 session id
     */
    @NonNull
    private static String createSessionId(@NonNull CarrierConfig config, @Nullable String sessionProcess, int sessionUrl) {
        // Produces the same seven-part colon-joined id as the constructor, with a fresh random
        // UUID on each call, so two calls never return the same id.
        String createSessionId;
        if (PatchProxy.isSupport(new Object[]{config, sessionProcess, new Integer(sessionUrl)}, null, quickRedirect, true, "22fd65c7ef09f90c2d84c1eb51759b4f", 4611686018427387904L, new Class[]{CarrierConfig.class, String.class, Integer.TYPE}, String.class)) {
            createSessionId = (String) PatchProxy.accessDispatch(new Object[]{config, sessionProcess, new Integer(sessionUrl)}, null, quickRedirect, true, "22fd65c7ef09f90c2d84c1eb51759b4f", new Class[]{CarrierConfig.class, String.class, Integer.TYPE}, String.class);
        } else {
            createSessionId = UUID.randomUUID().toString() + separator + sessionProcess + separator + sessionUrl + separator + android.os.Build.VERSION.RELEASE + separator + "1.2.0" + separator + config.getAppId() + separator + config.getChannel();
        }
        return createSessionId;
    }

    /**
     * 初始化 Carrier
     *
     * @param context application context
     * @param config  carrier 配置项
     */
    public static void init(@NonNull Context context, @NonNull CarrierConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, quickRedirect, true, "dea9262d79d4a8de911ff13a0be9d035", 4611686018427387904L, new Class[]{Context.class, CarrierConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, quickRedirect, true, "dea9262d79d4a8de911ff13a0be9d035", new Class[]{Context.class, CarrierConfig.class}, Void.TYPE);
        } else {
            // Equivalent to initWithFactory with a null factory; the null is passed on unchanged
            // to the EventReporter.
            initWithFactory(context, config, null);
        }
    }

    /**
     * 指定 RawCall.Factory 来初始化 Carrier
     *
     * @param context context
     * @param config  配置
     * @param factory 用于创建网络请求的 RawCall.Factory，可为 null
     */
    public static void initWithFactory(@NonNull Context context, @NonNull CarrierConfig config, @Nullable RawCall.Factory factory) {
        if (PatchProxy.isSupport(new Object[]{context, config, factory}, null, quickRedirect, true, "4e188f65a840bc888ebb59463e7d45b6", 4611686018427387904L, new Class[]{Context.class, CarrierConfig.class, RawCall.Factory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config, factory}, null, quickRedirect, true, "4e188f65a840bc888ebb59463e7d45b6", new Class[]{Context.class, CarrierConfig.class, RawCall.Factory.class}, Void.TYPE);
        } else if (Carrier.instance == null) {
            synchronized (Carrier.class) {
                if (Carrier.instance == null) {
                    // Storing the application context rather than the given one keeps the
                    // long-lived singleton from holding a shorter-lived context such as an
                    // Activity.
                    Carrier.instance = new Carrier(context.getApplicationContext(), config, factory);
                }
            }
        }
    }

    /**
     * 设置是否开启；开启时未初始化就上报会抛出异常
     *
     * @param enabled true: 打开  false: 关闭
     */
    private static void setEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "462db8692a344ac6a1105cb59083adc6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "462db8692a344ac6a1105cb59083adc6", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Private, so only code in this class can switch the flag; while it is true, any
            // record call made before init throws instead of being dropped.
            Carrier.enabled = enabled;
        }
    }

    /**
     * Reads the volatile flag directly, so a change made on one thread is seen by isInitialized on
     * any other.
     */
    public static boolean isEnabled() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "fa794d6fea04f210f55521caff6bd73b", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "fa794d6fea04f210f55521caff6bd73b", new Class[0], Boolean.TYPE)).booleanValue() : enabled;
    }

    /**
     * carrier 配置项
     *
     * @return 配置项
     */
    @Nullable
    public static CarrierConfig getConfig() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "172de3bb1655e2c5d6432519011fe471", 4611686018427387904L, new Class[0], CarrierConfig.class)) {
            return (CarrierConfig) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "172de3bb1655e2c5d6432519011fe471", new Class[0], CarrierConfig.class);
        } else {
            // Returns null until init has completed, and afterwards the config from the first
            // successful init call.
            return instance == null ? null : instance.config;
        }
    }

    /**
     * Shared gate for sendEvent, sendHits and sendMetrics. It returns true once instance exists;
     * before that it throws IllegalStateException when enabled is true, and otherwise returns
     * false so the caller builds and queues nothing.
     */
    private static boolean isInitialized() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "28b45f0cd1f8aec09892f24c9b32e6d4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "28b45f0cd1f8aec09892f24c9b32e6d4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (Carrier.instance == null && isEnabled()) {
            throw new IllegalStateException("Carrier didn't init.");
        }
        return Carrier.instance != null;
    }

    /**
     * 上报任意类型事件
     *
     * @param eventType  事件类型，必传
     * @param eventName  事件名称，必传
     * @param eventValue 事件内容
     */
    public static void recordEvent(@NonNull String eventType, @NonNull String eventName, @NonNull String eventValue) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventName, eventValue}, null, quickRedirect, true, "5f2e33a9be85a3cbd752b396d55ffaac", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventName, eventValue}, null, quickRedirect, true, "5f2e33a9be85a3cbd752b396d55ffaac", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Same as the four-argument overload with fromPonitpoint false, giving an event that
            // is neither urgent nor marked local.
            recordEvent(eventType, eventName, eventValue, false);
        }
    }

    /**
     * 上报任意类型事件
     * @param eventType   事件类型，必传
     * @param eventName   事件名称，必传
     * @param eventValue  事件内容
     * @param fromPonitpoint 写入事件的 local 标记
     */
    public static void recordEvent(@NonNull String eventType, @NonNull String eventName, @NonNull String eventValue, boolean fromPonitpoint) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventName, eventValue, new Byte(fromPonitpoint ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "4020ffcab7863c8bdab55a75d7899320", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventName, eventValue, new Byte(fromPonitpoint ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "4020ffcab7863c8bdab55a75d7899320", new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The fourth argument false reaches dispatchEvent as isUrgent, and fromPonitpoint
            // reaches it as isPoint, so it ends up in event.local.
            sendEvent(eventType, eventName, eventValue, false, fromPonitpoint);
        }
    }

    /**
     * 用于上报本地使用的事件类型
     * @param eventType  事件类型
     * @param eventName  事件名称
     * @param eventValue 事件内容
     */
    private static void recordLocalEvent(@NonNull String eventType, @NonNull String eventName, @NonNull String eventValue) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventName, eventValue}, null, quickRedirect, true, "56e168694d7b14bddf43265f5c1aa04d", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventName, eventValue}, null, quickRedirect, true, "56e168694d7b14bddf43265f5c1aa04d", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Forwards with false for the last flag; the event is still sent with isLocal set, as
            // the four-argument overload shows.
            recordLocalEvent(eventType, eventName, eventValue, false);
        }
    }

    private static void recordLocalEvent(@NonNull String eventType, @NonNull String eventName, @NonNull String eventValue, boolean isPoint) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventName, eventValue, new Byte((byte) 0)}, null, quickRedirect, true, "cd701339dba9b8ded9ae3bc13e30cbad", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventName, eventValue, new Byte((byte) 0)}, null, quickRedirect, true, "cd701339dba9b8ded9ae3bc13e30cbad", new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // isLocal true reaches dispatchEvent as isUrgent, so these events are stored with
            // urgent true and local false.
            sendEvent(eventType, eventName, eventValue, true, false);
        }
    }

    /**
     * 上报 Throwable 及类型
     *
     * @param name  错误类型
     * @param error 错误对象
     */
    public static void recordThrowable(@NonNull String name, @NonNull Throwable error) {
        if (PatchProxy.isSupport(new Object[]{name, error}, null, quickRedirect, true, "8be3f83c00d2f56a98a9dc7741e543f5", 4611686018427387904L, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, error}, null, quickRedirect, true, "8be3f83c00d2f56a98a9dc7741e543f5", new Class[]{String.class, Throwable.class}, Void.TYPE);
        } else {
            // printStackTrace writes the full trace, including any cause chain, through the
            // PrintWriter into the StringWriter, and buf.toString() becomes the event value under
            // the type carrier_throwable.
            StringWriter buf = new StringWriter();
            PrintWriter out = new PrintWriter(buf);
            error.printStackTrace(out);
            sendEvent("carrier_throwable", name, buf.toString(), false, false);
        }
    }

    /**
     * 上报本地捕获的异常
     */
    private static void recordThrowableLocal(@NonNull String name, @NonNull Throwable error) {
        if (PatchProxy.isSupport(new Object[]{name, error}, null, quickRedirect, true, "e325900bf300185a816c53a0f451b446", 4611686018427387904L, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, error}, null, quickRedirect, true, "e325900bf300185a816c53a0f451b446", new Class[]{String.class, Throwable.class}, Void.TYPE);
            return;
        }
        StringWriter buf = new StringWriter();
        PrintWriter out = new PrintWriter(buf);
        error.printStackTrace(out);
        // Same text and type as recordThrowable, but passes isLocal true, which dispatchEvent
        // stores as urgent.
        sendEvent("carrier_throwable", name, buf.toString(), true, false);
    }


    /**
     * Checks isInitialized before creating the Event, so nothing is allocated when the call is
     * dropped; the isLocal flag becomes dispatchEvent's isUrgent argument.
     */
    private static void sendEvent(@NonNull String eventType, @NonNull String eventName, @NonNull String eventValue, boolean isLocal, boolean isPoint) {
        if (PatchProxy.isSupport(new Object[]{eventType, eventName, eventValue, new Byte(isLocal ? (byte) 1 : (byte) 0), new Byte(isPoint ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "266726b478e29d907751c09755255727", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, eventName, eventValue, new Byte(isLocal ? (byte) 1 : (byte) 0), new Byte(isPoint ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "266726b478e29d907751c09755255727", new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (isInitialized()) {
            Event event = new Event();
            event.type = eventType;
            event.name = eventName;
            event.value = eventValue;
            // instance is non-null here because isInitialized returned true, and a set instance is
            // never cleared by this class.
            instance.dispatchEvent(event, isLocal, isPoint);
        }
    }

    /**
     * 注册 hits 相关信息
     *
     * @param name   hit 名称
     * @param key    字段对应的 key
     * @param number 字段内容
     */
    public static void recordHits(@NonNull String name, @NonNull String key, int number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "e9ad07d43bc4516905e84acfd2e725ef", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "e9ad07d43bc4516905e84acfd2e725ef", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Wraps the single key and count in a map so every hit path goes through sendHits;
            // recordHits("login", "ok", 1) yields an event of type carrier_hits named login with
            // value {"ok":1}.
            Map<String, Integer> hits = new HashMap<>();
            hits.put(key, number);
            sendHits(name, hits, false);
        }
    }

    /**
     * 加急注册 hit 信息
     */
    private static void recordHitsUrgent(@NonNull String name, @NonNull String key, int number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "0c20ba619253decf8da8064f878738cd", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "0c20ba619253decf8da8064f878738cd", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Integer> hits = new HashMap<>();
        hits.put(key, number);
        sendHits(name, hits, true);
    }

    /**
     * 注册 hits 相关信息
     *
     * @param name hits 名称
     * @param hits key 字段对应的值
     */
    private static void recordHits(@NonNull String name, @NonNull Map<String, Integer> hits) {
        if (PatchProxy.isSupport(new Object[]{name, hits}, null, quickRedirect, true, "fb57f2fda8a7efc239c8bfcb53dc7bc4", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, hits}, null, quickRedirect, true, "fb57f2fda8a7efc239c8bfcb53dc7bc4", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            sendHits(name, hits, false);
        }
    }

    /**
     * 加急注册 hits 相关信息
     *
     * @param name hits name
     * @param hits hits value
     */
    private static void recordHitsUrgent(@NonNull String name, @NonNull Map<String, Integer> hits) {
        if (PatchProxy.isSupport(new Object[]{name, hits}, null, quickRedirect, true, "1b69dac1a459aa79e0646d3353c3e74e", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, hits}, null, quickRedirect, true, "1b69dac1a459aa79e0646d3353c3e74e", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            sendHits(name, hits, true);
        }
    }

    /**
     * 上报 hits 信息
     *
     * @param name     hits 名称
     * @param hits    hits 统计数据
     * @param isUrgent 是否加急
     */
    private static void sendHits(@NonNull String name, @NonNull Map<String, Integer> hits, boolean isUrgent) {
        // Ignores any urgency passed through the event path: the local flag is always false here
        // and isUrgent goes straight to event.urgent.
        if (PatchProxy.isSupport(new Object[]{name, hits, new Byte(isUrgent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "417595be9c8994715a17c596d5ec439d", 4611686018427387904L, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, hits, new Byte(isUrgent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "417595be9c8994715a17c596d5ec439d", new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isInitialized()) {
            // Before init the whole body is skipped, so the map is never read and no JSON is
            // built.
            Event event = new Event();
            //Update event type
            event.type = "carrier_hits";
            event.name = name;
            // Map entries with null values are left out of the JSON, and key order follows the
            // map's own iteration order, which for a HashMap is not fixed; an empty map gives the
            // value {}.
            JsonObject jsonObject = new JsonObject();
            for (String hitKey : hits.keySet()) {
                if (hits.get(hitKey) != null) {
                    jsonObject.addProperty(hitKey, hits.get(hitKey));
                }
            }
            event.value = jsonObject.toString();
            instance.dispatchEvent(event, isUrgent, false);
        }
    }

    public static void recordMetric(@NonNull String name, @NonNull String key, int number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "a8ac4a13aa8f758c733bfbb41cdcd41c", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "a8ac4a13aa8f758c733bfbb41cdcd41c", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The int is boxed to Integer to fit the Map<String, Number> that sendMetrics takes,
            // so int and float metrics share one path.
            Map<String, Number> metric = new HashMap<>();
            metric.put(key, number);
            sendMetrics(name, metric, false);
        }
    }

    /**
     * 加急注册数值类型
     */
    private static void recordMetricUrgent(@NonNull String name, @NonNull String key, int number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "4f7643e41db3184d2a8708ea7e734b11", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Integer(number)}, null, quickRedirect, true, "4f7643e41db3184d2a8708ea7e734b11", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Number> metric = new HashMap<>();
        metric.put(key, number);
        sendMetrics(name, metric, true);
    }

    private static void recordMetric(@NonNull String name, @NonNull String key, float number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Float(number)}, null, quickRedirect, true, "c2f58f7afd44382f285178175f95010a", 4611686018427387904L, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Float(number)}, null, quickRedirect, true, "c2f58f7afd44382f285178175f95010a", new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
        } else {
            Map<String, Number> metric = new HashMap<>();
            // The float is boxed to Float; Gson writes it as a JSON number, so
            // recordMetric("load", "ms", 1.5f) gives {"ms":1.5}.
            metric.put(key, number);
            sendMetrics(name, metric, false);
        }
    }

    private static void recordMetricUrgent(@NonNull String name, @NonNull String key, float number) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Float(number)}, null, quickRedirect, true, "e33f0d94ce1027a3708d354e2b24083b", 4611686018427387904L, new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Float(number)}, null, quickRedirect, true, "e33f0d94ce1027a3708d354e2b24083b", new Class[]{String.class, String.class, Float.TYPE}, Void.TYPE);
            return;
        }
        Map<String, Number> metric = new HashMap<>();
        metric.put(key, number);
        sendMetrics(name, metric, true);
    }

    /**
     * 注册 metrics 相关信息
     *
     * @param name   metrics 名称
     * @param metric metrics 相关的内容
     */
    public static void recordMetrics(@NonNull String name, @NonNull Map<String, Number> metric) {
        if (PatchProxy.isSupport(new Object[]{name, metric}, null, quickRedirect, true, "a35848d05f3e0b6793e3dd088fcc6627", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, metric}, null, quickRedirect, true, "a35848d05f3e0b6793e3dd088fcc6627", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            sendMetrics(name, metric, false);
        }
    }

    /**
     * 加急 metrics 相关信息
     *
     * @param name   metrics 名称
     * @param metric metrics 相关的内容
     */
    private static void recordMetricsUrgent(@NonNull String name, @NonNull Map<String, Number> metric) {
        if (PatchProxy.isSupport(new Object[]{name, metric}, null, quickRedirect, true, "8ebd42b97c07be2e336efa8f2d058ab6", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, metric}, null, quickRedirect, true, "8ebd42b97c07be2e336efa8f2d058ab6", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            sendMetrics(name, metric, true);
        }
    }

    /**
     * 上报 metrics 相关信息
     *
     * @param name     名称
     * @param metric   上报数据
     * @param isUrgent 是否加急
     */
    private static void sendMetrics(@NonNull String name, @NonNull Map<String, Number> metric, boolean isUrgent) {
        if (PatchProxy.isSupport(new Object[]{name, metric, new Byte(isUrgent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "943074d8ce04a1ca0273cd5f3eb2492d", 4611686018427387904L, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, metric, new Byte(isUrgent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "943074d8ce04a1ca0273cd5f3eb2492d", new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isInitialized()) {
            // Mirrors sendHits except for the type carrier_metrics and a Number value type, so
            // float and int values both pass through addProperty unchanged.
            Event event = new Event();
            event.type = "carrier_metrics";
            event.name = name;
            // Null values are skipped exactly as in sendHits, so a metric map holding only null
            // values produces an event with value {}.
            JsonObject jsonObject = new JsonObject();
            for (String key : metric.keySet()) {
                if (metric.get(key) != null) {
                    jsonObject.addProperty(key, metric.get(key));
                }
            }
            event.value = jsonObject.toString();
            instance.dispatchEvent(event, isUrgent, false);
        }
    }

    /**
     * 分发事件
     *
     * @param event    事件
     * @param isUrgent 是否加急处理
     * @param isPoint  写入事件的 local 标记
     */
    private void dispatchEvent(@NonNull Event event, boolean isUrgent, boolean isPoint) {
        if (PatchProxy.isSupport(new Object[]{event, new Byte(isUrgent ? (byte) 1 : (byte) 0), new Byte(isPoint ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "de953a43eaccaba47fd08bd3797bd032", 4611686018427387904L, new Class[]{Event.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, new Byte(isUrgent ? (byte) 1 : (byte) 0), new Byte(isPoint ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "de953a43eaccaba47fd08bd3797bd032", new Class[]{Event.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Runs on the caller's thread and fills the fields callers never set: the session id
        // shared by every event from this instance, a new random id per event, the timestamp and
        // the process name.
        event.sessionId = sessionId;
        event.id = UUID.randomUUID().toString();
        event.timestamp = com.meituan.android.time.d.b();
        event.process = Event.getProcessName();
        // The two flags are copied as given; callers decide which of their own flags lands in
        // urgent and which in local.
        event.urgent = isUrgent;
        event.local = isPoint;
        // Only eventQueue receives events from this class; what happens when it already holds its
        // limit depends on BoundedQueue.offer, and the return value is not checked here.
        eventQueue.offer(event);
    }
}
