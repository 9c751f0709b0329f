package com.meituan.qcs.r.module.face.mt;

/**
 * The resources this package reads, under the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int bio_activity_fragment_host = com.meituan.qcs.r.android.R.layout.bio_activity_fragment_host;
    }

    public static final class id {
        public static final int fragment_container = com.meituan.qcs.r.android.R.id.fragment_container;
        public static final int iv_action_prompt = com.meituan.qcs.r.android.R.id.iv_action_prompt;
        public static final int iv_mask = com.meituan.qcs.r.android.R.id.iv_mask;
        public static final int tv_action_prompt = com.meituan.qcs.r.android.R.id.tv_action_prompt;
        public static final int tv_warn = com.meituan.qcs.r.android.R.id.tv_warn;
    }

    public static final class string {
        public static final int face_detect_eye_open_closed = com.meituan.qcs.r.android.R.string.face_detect_eye_open_closed;
        public static final int face_detect_mouth_open_closed = com.meituan.qcs.r.android.R.string.face_detect_mouth_open_closed;
        public static final int face_detect_no_camera_dialog_title = com.meituan.qcs.r.android.R.string.face_detect_no_camera_dialog_title;
        public static final int face_detect_no_camera_msg = com.meituan.qcs.r.android.R.string.face_detect_no_camera_msg;
        public static final int face_detect_no_net_msg = com.meituan.qcs.r.android.R.string.face_detect_no_net_msg;
        public static final int face_detect_pos_yaw = com.meituan.qcs.r.android.R.string.face_detect_pos_yaw;
        public static final int face_detect_title = com.meituan.qcs.r.android.R.string.face_detect_title;
        public static final int face_dialog_cancel = com.meituan.qcs.r.android.R.string.face_dialog_cancel;
        public static final int face_dialog_common_title = com.meituan.qcs.r.android.R.string.face_dialog_common_title;
        public static final int face_dialog_go_to_settings = com.meituan.qcs.r.android.R.string.face_dialog_go_to_settings;
        public static final int face_dialog_reload = com.meituan.qcs.r.android.R.string.face_dialog_reload;
        public static final int face_loading = com.meituan.qcs.r.android.R.string.face_loading;
        public static final int face_prompt_face = com.meituan.qcs.r.android.R.string.face_prompt_face;
        public static final int face_warn_center = com.meituan.qcs.r.android.R.string.face_warn_center;
        public static final int face_warn_distance = com.meituan.qcs.r.android.R.string.face_warn_distance;
        public static final int face_warn_face = com.meituan.qcs.r.android.R.string.face_warn_face;
        public static final int face_warn_hide = com.meituan.qcs.r.android.R.string.face_warn_hide;
        public static final int face_warn_light = com.meituan.qcs.r.android.R.string.face_warn_light;
        public static final int face_warn_move = com.meituan.qcs.r.android.R.string.face_warn_move;
    }

    public static final class drawable {
        public static final int face_icon_action_prompt = com.meituan.qcs.r.android.R.drawable.face_icon_action_prompt;
        public static final int face_img_detect_mask_fade = com.meituan.qcs.r.android.R.drawable.face_img_detect_mask_fade;
        public static final int face_prompt_eyes = com.meituan.qcs.r.android.R.drawable.face_prompt_eyes;
        public static final int face_prompt_mouth = com.meituan.qcs.r.android.R.drawable.face_prompt_mouth;
        public static final int face_prompt_yaw = com.meituan.qcs.r.android.R.drawable.face_prompt_yaw;
    }
}
