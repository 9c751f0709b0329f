package com.meituan.qcs.r.module.face.util;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.qcs.r.module.face.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The steps of the liveness check (blink, open the mouth, turn the head) in a new random order
 * each time they are generated, and the name of the current step on screen.
 */
public class FaceActionHelper {

    private static final Detector.DetectionType[] STEPS = {
            Detector.DetectionType.BLINK,
            Detector.DetectionType.MOUTH,
            Detector.DetectionType.POS_YAW
    };

    /** Null until generateSteps runs. */
    public List<Detector.DetectionType> steps;

    private Activity activity;
    private TextView stepNameView;

    public FaceActionHelper(Activity activity, TextView stepNameView) {
        this.activity = activity;
        this.stepNameView = stepNameView;
    }

    public void generateSteps() {
        List<Detector.DetectionType> list = new ArrayList<>();
        Collections.addAll(list, STEPS);
        Collections.shuffle(list);
        steps = list;
    }

    /** Shows the step's name; types without one leave the text as it is. */
    public void showStepTip(Detector.DetectionType type) {
        if (stepNameView == null || type == null) {
            return;
        }
        switch (type) {
            case BLINK:
                stepNameView.setText(R.string.face_detect_eye_open_closed);
                break;
            case MOUTH:
                stepNameView.setText(R.string.face_detect_mouth_open_closed);
                break;
            case POS_YAW:
                stepNameView.setText(R.string.face_detect_pos_yaw);
                break;
            default:
                break;
        }
    }

    public void release() {
        activity = null;
        stepNameView = null;
    }
}
