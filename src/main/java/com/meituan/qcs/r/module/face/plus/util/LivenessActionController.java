package com.meituan.qcs.r.module.face.plus.util;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.qcs.r.module.face.plus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The actions the driver is asked to do, in a new random order on each reset (blink, open the
 * mouth, turn the head), and the prompt of the current one.
 */
public class LivenessActionController {

    private static final Detector.DetectionType[] ACTIONS = {
            Detector.DetectionType.BLINK,
            Detector.DetectionType.MOUTH,
            Detector.DetectionType.POS_YAW
    };

    public List<Detector.DetectionType> actions;

    private Activity activity;
    private TextView promptView;

    public LivenessActionController(Activity activity, TextView promptView) {
        this.activity = activity;
        this.promptView = promptView;
        reset();
    }

    public void reset() {
        List<Detector.DetectionType> list = new ArrayList<>();
        Collections.addAll(list, ACTIONS);
        Collections.shuffle(list);
        actions = list;
    }

    /** Shows the prompt of the action; types without a prompt leave the text as it is. */
    public void showAction(Detector.DetectionType type) {
        if (promptView == null || type == null) {
            return;
        }
        switch (type) {
            case BLINK:
                promptView.setText(R.string.face_detect_eye_open_closed);
                break;
            case MOUTH:
                promptView.setText(R.string.face_detect_mouth_open_closed);
                break;
            case POS_YAW:
                promptView.setText(R.string.face_detect_pos_yaw);
                break;
            default:
                break;
        }
    }

    public void release() {
        activity = null;
        promptView = null;
    }
}
