// Stand-in for the Flutter Boost singleton (shrunk name "h"), its lifecycle listener (a_2) and
// its platform builder (b). No Flutter engine runs in this build: taking the platform starts the
// in-process channel host (FlutterEngineStandIn) that stands for the engine and tells the
// listener of each step; the app registers its plugins on engine(). No page is rendered.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.d;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.FlutterEngineStandIn;

public class h {

    /** Lifecycle of the engine as Flutter Boost reports it. */
    public interface a_2 {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    private static final h INSTANCE = new h();

    private k platform;
    private FlutterEngineStandIn engine;

    public static h b() {
        return INSTANCE;
    }

    /** Takes the platform settings and starts the (stand-in) engine. */
    public synchronized void a(k platform) {
        this.platform = platform;
        if (platform == null) {
            return;
        }
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.beforeCreateEngine();
        }
        engine = new FlutterEngineStandIn(platform.application, null);
        if (platform.application != null) {
            com.taobao.idlefish.flutterboost.e.follow(platform.application);
        }
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.onEngineCreated();
            platform.lifecycleListener.onPluginsRegistered();
        }
    }

    /** The running (stand-in) engine: its messenger and plugin registry; null before a(k). */
    public synchronized FlutterEngineStandIn engine() {
        return engine;
    }

    public synchronized k a() {
        return platform;
    }

    /** Builder of the platform settings. */
    public static class b {
        /** Engine start when the app starts. */
        public static final int c = 0;
        /** Engine start on the first Flutter page. */
        public static final int d = 1;

        private final Application application;
        private final d nativeRouter;
        private boolean debug;
        private int whenEngineStart = c;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.surface;
        private a_2 lifecycleListener;

        public b(Application application, d nativeRouter) {
            this.application = application;
            this.nativeRouter = nativeRouter;
        }

        public b a(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public b a(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public b a(FlutterView.RenderMode mode) {
            this.renderMode = mode;
            return this;
        }

        public b a(a_2 listener) {
            this.lifecycleListener = listener;
            return this;
        }

        public k a() {
            return new k(application, nativeRouter, debug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
