/*
 * Samples CPU and memory use on a background HandlerThread at a fixed interval and hands the
 * results to a NaviEvent, which is reported and recorded when sampling stops. The constructor sets
 * a default config and the CPU and memory samplers. init replaces the config and interval and
 * starts traffic sampling through StreamManager. start runs only if the config is enabled, so init
 * must come before it. stop ends the thread and then reports the event. The inner handler reads
 * the outer samplers, naviEvent, performanceConfig and sampleInterval on the sampling thread.
 */
package com.meituan.sankuai.navisdk.infrastructure.report.performance;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.NaviSampler;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.cpu.NaviCpuSampler;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.mem.NaviMemSampler;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.stream.StreamManager;
import com.meituan.sankuai.navisdk.init.NaviInit;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * SDK性能采样管理类
 */
public class NaviPerfSampleManager {

    /**
     * Robust patch hook checked at the top of every method here: when PatchProxy.isSupport is
     * true, the call goes to accessDispatch and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default delay between samples, in seconds; the handler multiplies it by 1000 to get
     * milliseconds, so 5 gives 5000 ms.
     */
    private static final int SAMPLE_INTERVAL = 5;

    private HandlerThread handlerThread;
    private NaviSampleHandler sampleHandler;
    private PerformanceConfig performanceConfig;
    private List<NaviSampler> samplers;
    private NaviEvent naviEvent;
    /**
     * Seconds between samples, read each time a sample is scheduled, so a new value takes effect
     * from the next schedule.
     */
    private int sampleInterval;

    public NaviPerfSampleManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1e8057096123e74327f946cdf275d241", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "1e8057096123e74327f946cdf275d241");
            return;
        }
        // A fresh PerformanceConfig has enable false, so start() without a prior successful init
        // returns without sampling.
        performanceConfig = new PerformanceConfig();
        samplers = new ArrayList<>();
        sampleInterval = SAMPLE_INTERVAL;
        // Every sampler in this list runs once per tick, in list order: CPU first, then memory.
        samplers.add(new NaviCpuSampler());
        samplers.add(new NaviMemSampler());
    }

    public void init(PerformanceConfig config) {
        if(PatchProxy.isSupport(new Object[]{config}
                , this,
                changeQuickRedirect,
                false,
                "cf01cf1d25fe32d892f6cfea967dfaf8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}
                    , this,
                    changeQuickRedirect, false,
                    "cf01cf1d25fe32d892f6cfea967dfaf8");
            return;
        }
        // A null config is reported to Statistic and leaves the previous config, interval and
        // traffic settings unchanged.
        if (config == null) {
            Statistic.item().monitor(getClass(), "init",
                    "performanceConfig is null");
            return;
        }
        try {
            performanceConfig = config;
            // A configured interval of 0 reposts each sample with no delay, so samples run back to
            // back.
            sampleInterval = performanceConfig.sampleInterval;
            // Only traffic sampling starts here; CPU and memory sampling wait for start(). Any
            // throw is swallowed by the catch below.
            startTrafficSample();
        } catch (Throwable throwable) {
        }
    }

    public void start() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ea3f5661ea4c832b800199dfc68e8724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "ea3f5661ea4c832b800199dfc68e8724");
            return;
        }
        try {
            if (performanceConfig == null || !performanceConfig.enable) {
                return;
            }
            // A new NaviEvent is built on each start and collects every sample until stop reports
            // it.
            naviEvent = new NaviEvent(performanceConfig);
            handlerThread = new HandlerThread("mt_navi_perf_sample");
            handlerThread.start();
            // The handler is bound to this thread's looper, so handleMessage and all samplers run
            // off the caller's thread.
            sampleHandler = new NaviSampleHandler(handlerThread.getLooper());
            // The first sample runs one interval after start, not at once.
            sampleHandler.sample();
            // Out-of-date local files are removed only when start gets this far, after sampling is
            // already scheduled.
            NaviPerfFileManager.getInstance().deleteOutOfDateFile(NaviInit.getContext(), performanceConfig.localFileInterval);
        } catch (Throwable throwable) {
        }
    }

    private void startTrafficSample() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "813bc92b62013d022efb535aee559ac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "813bc92b62013d022efb535aee559ac2");
            return;
        }
        // Copies the traffic fields of PerformanceConfig into StreamManager's own config type,
        // field by field.
        StreamManager.TrafficConfig trafficConfig = new StreamManager.TrafficConfig();
        trafficConfig.enable = performanceConfig.trafficEnable;
        trafficConfig.duration = performanceConfig.trafficDuration;
        trafficConfig.url = performanceConfig.trafficUrls;
        trafficConfig.reportAllToS3 = performanceConfig.reportAllToS3;
        StreamManager.getInstance().start(trafficConfig);
    }

    public void stop() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "731b7ae158e8110ee1cfe0027a0b4b2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "731b7ae158e8110ee1cfe0027a0b4b2e");
            return;
        }
        try {
            if (handlerThread != null) {
                // quit stops the looper, so no further sample message is handled.
                handlerThread.quit();
                try {
                    // join waits for a handleMessage call that is still running to finish, so
                    // naviEvent is not reported while a sampler is still writing to it.
                    handlerThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // callers can still see it.
                    Thread.currentThread().interrupt();
                }
                handlerThread = null;
            }
            if (sampleHandler != null) {
                // Clears any MSG_SAMPLE still queued on the handler.
                sampleHandler.stop();
                sampleHandler = null;
            }
            // Runs after the thread has ended, so the event holds the final sample set.
            handleEvent();
        } catch (Throwable throwable) {
        }
    }

    private void handleEvent() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "53143e4fc126a7199392990cea268fc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "53143e4fc126a7199392990cea268fc5");
            return;
        }
        // naviEvent is set only by start(); a throw here is absorbed by the catch in stop().
        naviEvent.report();
        naviEvent.recordSampleData();
    }

    /**
     * Inner, non-static handler, so it reads the manager's current samplers, config, event and
     * interval on every message.
     */
    private class NaviSampleHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static final int MSG_SAMPLE = 1;

        public NaviSampleHandler(Looper looper) {
            super(looper);
            if(PatchProxy.isSupport(new Object[]{NaviPerfSampleManager.this
                            , looper}, this,
                    changeQuickRedirect,
                    false,
                    "b3261241fc0878e3ccdebb2de0581a69",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{NaviPerfSampleManager.this
                                , looper}, this,
                        changeQuickRedirect, false,
                        "b3261241fc0878e3ccdebb2de0581a69");
                return;
            }
        }

        public void sample() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "3cbed5a4d06febb01484d448e8ac4621", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false,
                        "3cbed5a4d06febb01484d448e8ac4621");
                return;
            }
            // Posts a single delayed MSG_SAMPLE; each handled message calls this again, making the
            // periodic loop.
            sendEmptyMessageDelayed(MSG_SAMPLE, sampleInterval * 1000);
        }

        public void stop() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "4558d77e51b832fd1959485b99898612", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false,
                        "4558d77e51b832fd1959485b99898612");
                return;
            }
            removeMessages(MSG_SAMPLE);
        }

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                    "5fb979a58993d809f85d325f6bf9779f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this,
                        changeQuickRedirect, false,
                        "5fb979a58993d809f85d325f6bf9779f");
                return;
            }
            super.handleMessage(msg);
            try {
                // Any message other than MSG_SAMPLE is ignored.
                if (msg.what != MSG_SAMPLE) {
                    return;
                }
                //各采样器采样，然后安排下一次采样
                for (NaviSampler sampler : samplers) {
                    // Each sampler receives the shared event and the whole config, so per-sampler
                    // switches such as cpuEnable and memEnable are left to the samplers.
                    sampler.sample(naviEvent, performanceConfig);
                }
                naviEvent.sample();
                // If a sampler or naviEvent.sample() throws, this line is skipped and no further
                // sample is scheduled.
                sample();
            } catch (Throwable throwable) {
            }
        }
    }

    @Keep
    public static class PerformanceConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean enable;
        public boolean cpuEnable;
        public boolean memEnable;
        public boolean enableMemFromDebug;
        public int sampleInterval;
        public int localFileInterval;
        public boolean trafficEnable;
        public long trafficDuration;
        public List<String> trafficUrls;
        public boolean reportAllToS3;
    }
}
