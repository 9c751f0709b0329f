// Stand-in for the Flutter Boost platform settings (shrunk name "k"): what the builder of
// h.b collected, read back by the boost singleton.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.d;

import io.flutter.embedding.android.FlutterView;

public class k {

    public final Application application;
    public final d nativeRouter;
    public final boolean debug;
    public final int whenEngineStart;
    public final FlutterView.RenderMode renderMode;
    public final h.a_2 lifecycleListener;

    k(Application application, d nativeRouter, boolean debug, int whenEngineStart,
      FlutterView.RenderMode renderMode, h.a_2 lifecycleListener) {
        this.application = application;
        this.nativeRouter = nativeRouter;
        this.debug = debug;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }
}
