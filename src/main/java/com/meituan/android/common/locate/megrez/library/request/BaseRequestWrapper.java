/*
 * Ties one client request to the shared inertial engine: it holds the caller's listener, the
 * request settings, a timer that pushes results out and an error hook. The final start() and
 * stop() run the subclass hooks onStart() and onStop() first, then add or remove the error
 * listener on ErrorProvider, so errors reach the caller only between those two calls. Subclasses
 * decide when to hand this wrapper to the controller with startRealMegrezRequest() and when to
 * start the timer with startReportOut(). Each timer tick reads the engine's current location
 * through buildResultLocation() and passes it to the listener's onDataReceive().
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseRequestWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MegrezRequestController controller;
    private RequestListener listener;
    /**
     * Current settings, replaced through refreshCurrentRequestConfig; getRequestConfig hands back
     * this same reference rather than a copy.
     */
    private RequestConfig mRequestConfig;

    /**
     * Created once in the constructor so the very same instance can later be both added to and
     * removed from ErrorProvider.
     */
    private ErrorProvider.ErrorHappenListener errorHappenListener;

    /**
     * Protected so subclasses can reach the timer directly; its interval is fixed when the
     * constructor builds it.
     */
    protected TimerJob mTimerJob;

    /**
     * Only the stored reference changes; the timer keeps the interval that was read from the
     * config passed to the constructor.
     */
    public void refreshCurrentRequestConfig(RequestConfig config) {
        mRequestConfig = config;
    }

    public BaseRequestWrapper(MegrezRequestController contro, RequestListener listen, RequestConfig config) {

        // When a Robust patch is registered for this constructor, PatchProxy runs it instead and
        // the body below is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{contro, listen, config}, this, changeQuickRedirect, false, "93a96a666f606823699456372b78175c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contro, listen, config}, this, changeQuickRedirect, false, "93a96a666f606823699456372b78175c");
            return;
        }
        errorHappenListener = new ErrorProvider.ErrorHappenListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNewErrorHappended(int error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "21e3b15bba1aabe25b42e6c58523e960", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "21e3b15bba1aabe25b42e6c58523e960");
                    return;
                }
                // Reads the listener field at call time; the hook is only registered in start(),
                // after the constructor has assigned that field.
                listener.onInnerErrorHappend(error);
            }
        };
        listener = listen;
        mRequestConfig = config;
        controller = contro;

        // The interval is read from config here, so config must be non-null or construction throws
        // a NullPointerException.
        mTimerJob = new TimerJob().setInterval(config.getCallbackInterval()).setRunnable(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef8e4e0abeecbd143f2d68094f18e06e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef8e4e0abeecbd143f2d68094f18e06e");
                    return;
                }
                // Each tick asks for a fresh location instead of caching one, so it reports
                // whatever the engine holds at that moment.
                InertialLocation loc = buildResultLocation();
                listener.onDataReceive(loc);
            }
        });

    }

    private void registerErrorListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32ffee688d1728d7d6839a5b28c49399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32ffee688d1728d7d6839a5b28c49399");
            return;
        }
        ErrorProvider.addListener(errorHappenListener);
    }

    private void unregistErrorListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b96b87efef6ae8d1d8a8759102f3f23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b96b87efef6ae8d1d8a8759102f3f23");
            return;
        }
        ErrorProvider.removeListener(errorHappenListener);
    }

    public InertialLocation buildResultLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dee041d696bf3bf391005bbc9b1a842", 4611686018427387904L)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dee041d696bf3bf391005bbc9b1a842");
        }
        // Reads the single shared Engine instance, so every wrapper gets the same location
        // whatever its own config, unless a subclass overrides this method.
        return Engine.getInstance().getLocation();

    }

    public void startRealMegrezRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a17ce719aa94053b12c3fec807ac2f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a17ce719aa94053b12c3fec807ac2f7");
            return;
        }
        // Starts the engine side only; results reach the listener through the timer, which
        // startReportOut() starts separately.
        controller.startRealListener(this);
    }

    public void stopRealMegrezRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c87c1a3bcf6734f06e4ccedb2ae80f0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c87c1a3bcf6734f06e4ccedb2ae80f0b");
            return;
        }
        controller.stopRealListener(this);
    }

    public RequestListener getListener() {
        return listener;
    }

    public RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    public void startReportOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a4afd1ae8e6b70d80b9bfc8aed0864a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a4afd1ae8e6b70d80b9bfc8aed0864a");
            return;
        }
        mTimerJob.start();
    }

    public void stopReportOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68dbfb58277ea834e89fc95ff27b500b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68dbfb58277ea834e89fc95ff27b500b");
            return;
        }
        mTimerJob.stop();
    }

    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a12d95d249f77bbadf4235d4114abde6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a12d95d249f77bbadf4235d4114abde6");
            return;
        }
        // The hook runs before the error listener is added, so errors raised while onStart() is
        // still running are not forwarded through this wrapper.
        onStart();
        registerErrorListener();
    }

    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a606cdcc4fa5ea364dced9b99c185d6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a606cdcc4fa5ea364dced9b99c185d6f");
            return;
        }
        // Mirrors start(): the hook runs first, then error forwarding ends.
        onStop();
        unregistErrorListener();
    }

    /**
     * Called only from start(); each subclass decides here when the controller and the timer
     * start.
     */
    abstract public void onStart();

    abstract public void onStop();
}
