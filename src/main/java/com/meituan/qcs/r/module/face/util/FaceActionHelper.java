package com.meituan.qcs.r.module.face.util;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.qcs.r.module.face.plus.util.LivenessActionController;

import java.util.List;

/**
 * The steps of the liveness check (blink, open the mouth, turn the head) in a new random order
 * each time they are generated, and the name of the current step on screen: the action check's
 * controller under the names of this page.
 */
public class FaceActionHelper extends LivenessActionController {

    /** Null until generateSteps runs. */
    public List<Detector.DetectionType> steps;

    public FaceActionHelper(Activity activity, TextView stepNameView) {
        super(activity, stepNameView);
    }

    public void generateSteps() {
        reset();
        steps = actions;
    }

    /** Shows the step's name; types without one leave the text as it is. */
    public void showStepTip(Detector.DetectionType type) {
        showAction(type);
    }
}
