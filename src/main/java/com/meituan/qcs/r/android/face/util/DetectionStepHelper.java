package com.meituan.qcs.r.android.face.util;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.qcs.r.module.face.plus.util.LivenessActionController;

import java.util.List;

/**
 * The steps of one liveness check, in a random order, and the name of the step now asked for.
 * The steps are null until {@link #startDetection()}.
 */
public class DetectionStepHelper {

    public List<Detector.DetectionType> detectionSteps;

    private final LivenessActionController controller;

    public DetectionStepHelper(Activity activity, TextView stepNameView) {
        controller = new LivenessActionController(activity, stepNameView);
    }

    /** Draws a new order of the steps. */
    public void startDetection() {
        controller.reset();
        detectionSteps = controller.actions;
    }

    public void showDetectionStep(Detector.DetectionType type) {
        controller.showAction(type);
    }

    public void onDestroy() {
        controller.release();
    }
}
