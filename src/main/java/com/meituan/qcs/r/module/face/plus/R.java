package com.meituan.qcs.r.module.face.plus;

/**
 * The resources this package reads, under the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int face_activity_liveness = com.meituan.qcs.r.android.R.layout.face_activity_liveness;
    }

    public static final class id {
        public static final int iv_mask = com.meituan.qcs.r.android.R.id.iv_mask;
        public static final int liveness_layout_facemask = com.meituan.qcs.r.android.R.id.liveness_layout_facemask;
        public static final int liveness_layout_textureview = com.meituan.qcs.r.android.R.id.liveness_layout_textureview;
        public static final int tv_action_prompt = com.meituan.qcs.r.android.R.id.tv_action_prompt;
        public static final int tv_warn = com.meituan.qcs.r.android.R.id.tv_warn;
    }

    public static final class string {
        public static final int face_detect_eye_open_closed = com.meituan.qcs.r.android.R.string.face_detect_eye_open_closed;
        public static final int face_detect_mouth_open_closed = com.meituan.qcs.r.android.R.string.face_detect_mouth_open_closed;
        public static final int face_detect_pos_yaw = com.meituan.qcs.r.android.R.string.face_detect_pos_yaw;
        public static final int face_detect_no_net_msg = com.meituan.qcs.r.android.R.string.face_detect_no_net_msg;
        public static final int face_detect_title = com.meituan.qcs.r.android.R.string.face_detect_title;
        public static final int face_dialog_cancel = com.meituan.qcs.r.android.R.string.face_dialog_cancel;
        public static final int face_dialog_common_title = com.meituan.qcs.r.android.R.string.face_dialog_common_title;
        public static final int face_dialog_reload = com.meituan.qcs.r.android.R.string.face_dialog_reload;
        public static final int face_loading = com.meituan.qcs.r.android.R.string.face_loading;
        public static final int face_meglive_camera_initfailed = com.meituan.qcs.r.android.R.string.face_meglive_camera_initfailed;
        public static final int face_meglive_camera_warn = com.meituan.qcs.r.android.R.string.face_meglive_camera_warn;
        public static final int face_meglive_detect_initfailed = com.meituan.qcs.r.android.R.string.face_meglive_detect_initfailed;
        public static final int face_meglive_keep_eyes_open = com.meituan.qcs.r.android.R.string.face_meglive_keep_eyes_open;
        public static final int face_meglive_keep_mouth_open = com.meituan.qcs.r.android.R.string.face_meglive_keep_mouth_open;
        public static final int face_prompt_face = com.meituan.qcs.r.android.R.string.face_prompt_face;
        public static final int face_too_large = com.meituan.qcs.r.android.R.string.face_too_large;
        public static final int face_warn_face = com.meituan.qcs.r.android.R.string.face_warn_face;
        public static final int face_warn_light = com.meituan.qcs.r.android.R.string.face_warn_light;
        public static final int face_warn_move = com.meituan.qcs.r.android.R.string.face_warn_move;
        public static final int face_warn_distance = com.meituan.qcs.r.android.R.string.face_warn_distance;
    }

    public static final class drawable {
        public static final int face_img_detect_mask = com.meituan.qcs.r.android.R.drawable.face_img_detect_mask;
        public static final int face_img_detect_mask_fade = com.meituan.qcs.r.android.R.drawable.face_img_detect_mask_fade;
    }
}
