package com.meituan.qcs.r.module.face.mt;

import android.content.Intent;

import com.meituan.banma.bioassay.bean.ActionBean;

import java.util.ArrayList;

/**
 * Puts the check's settings into the intent that opens {@link MtFaceActivity}; the activity hands
 * the extras to the bioassay fragment as its arguments.
 */
public final class MtIntentWrapper {

    public static final String KEY_ACTIONS = "bioassayActions";
    public static final String KEY_BEST_FRAME_ACTION_TYPE = "bestFrameActionType";
    public static final String KEY_TAKE_BEST_FRAME_ANYWAY = "takeBestFrameAnyWay";

    private MtIntentWrapper() {
    }

    /**
     * The driver first looks at the camera, then shakes the head; the best frame is taken while
     * looking at the camera, or any frame when none was picked.
     */
    public static Intent wrap(Intent intent) {
        ArrayList<ActionBean> actions = new ArrayList<>();
        actions.add(new ActionBean(ActionBean.TYPE_LOOK_AT_CAMERA, null));
        actions.add(new ActionBean(ActionBean.TYPE_SHAKE_HEAD, null));
        intent.putParcelableArrayListExtra(KEY_ACTIONS, actions);
        intent.putExtra(KEY_BEST_FRAME_ACTION_TYPE, ActionBean.TYPE_LOOK_AT_CAMERA);
        intent.putExtra(KEY_TAKE_BEST_FRAME_ANYWAY, true);
        return intent;
    }
}
