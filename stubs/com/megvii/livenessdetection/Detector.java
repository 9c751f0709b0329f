// Stand-in for the face-detection SDK's liveness detector. No detection model ships in this
// build: init() only succeeds with a licence granted by the licence stand-in (which refuses),
// so no frame is ever analysed; the listener and action types are kept as the app sets them.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.Manager;

public class Detector {

    /** What the detector tells its listener (one SDK version's name). */
    public interface a {
        DetectionType a(DetectionFrame frame);

        void a(DetectionFailedType failedType);

        void a(long timeout, DetectionFrame frame);
    }

    /** The same listener under the other SDK version's name. */
    public interface a_2 extends a {
    }

    public enum DetectionType {
        NONE,
        BLINK,
        MOUTH,
        POS_YAW,
        POS_PITCH,
        DONE
    }

    public enum DetectionFailedType {
        TIMEOUT,
        ACTIONBLEND,
        NOTVIDEO,
        FACELOSTNOTCONTINUOUS,
        TOOMANYFACELOST
    }

    private final Context context;
    private a listener;
    private DetectionType detectionType = DetectionType.NONE;
    private boolean initialized;

    public Detector(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Starts the detector; false unless the licence manager holds a granted licence. */
    public boolean init() {
        initialized = context != null && Manager.isLicenseGranted(context);
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDetectionListener(a listener) {
        this.listener = listener;
    }

    public void changeDetectionType(DetectionType type) {
        this.detectionType = type;
    }

    /** Analyses one preview frame; without an initialised detector nothing is reported. */
    public boolean doDetection(byte[] data, int width, int height, int angle) {
        return initialized && listener != null && data != null;
    }

    public void release() {
        initialized = false;
        listener = null;
    }
}
