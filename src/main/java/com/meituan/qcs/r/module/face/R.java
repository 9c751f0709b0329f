package com.meituan.qcs.r.module.face;

/**
 * The resources this package reads, under the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int face_activity_detect_finish = com.meituan.qcs.r.android.R.layout.face_activity_detect_finish;
        public static final int face_activity_liveness = com.meituan.qcs.r.android.R.layout.face_activity_liveness;
    }

    public static final class id {
        public static final int btn_back = com.meituan.qcs.r.android.R.id.btn_back;
        public static final int btn_face_detect_result = com.meituan.qcs.r.android.R.id.btn_face_detect_result;
        public static final int detection_step_name = com.meituan.qcs.r.android.R.id.detection_step_name;
        public static final int face_detect_issue_wrapper = com.meituan.qcs.r.android.R.id.face_detect_issue_wrapper;
        public static final int iv_face_detect_result = com.meituan.qcs.r.android.R.id.iv_face_detect_result;
        public static final int liveness_layout_facemask = com.meituan.qcs.r.android.R.id.liveness_layout_facemask;
        public static final int liveness_layout_promptText = com.meituan.qcs.r.android.R.id.liveness_layout_promptText;
        public static final int liveness_layout_textureview = com.meituan.qcs.r.android.R.id.liveness_layout_textureview;
        public static final int tv_face_detect_result = com.meituan.qcs.r.android.R.id.tv_face_detect_result;
        public static final int tv_face_detect_times_warn = com.meituan.qcs.r.android.R.id.tv_face_detect_times_warn;
    }

    public static final class string {
        public static final int face_detect_eye_open_closed = com.meituan.qcs.r.android.R.string.face_detect_eye_open_closed;
        public static final int face_detect_finish_title = com.meituan.qcs.r.android.R.string.face_detect_finish_title;
        public static final int face_detect_mouth_open_closed = com.meituan.qcs.r.android.R.string.face_detect_mouth_open_closed;
        public static final int face_detect_no_camera_dialog_title = com.meituan.qcs.r.android.R.string.face_detect_no_camera_dialog_title;
        public static final int face_detect_no_camera_msg = com.meituan.qcs.r.android.R.string.face_detect_no_camera_msg;
        public static final int face_detect_no_net_msg = com.meituan.qcs.r.android.R.string.face_detect_no_net_msg;
        public static final int face_detect_pos_yaw = com.meituan.qcs.r.android.R.string.face_detect_pos_yaw;
        public static final int face_detect_result_button_fail = com.meituan.qcs.r.android.R.string.face_detect_result_button_fail;
        public static final int face_detect_result_button_fail_temp = com.meituan.qcs.r.android.R.string.face_detect_result_button_fail_temp;
        public static final int face_detect_result_button_redetect = com.meituan.qcs.r.android.R.string.face_detect_result_button_redetect;
        public static final int face_detect_result_button_success = com.meituan.qcs.r.android.R.string.face_detect_result_button_success;
        public static final int face_detect_result_button_success_temp = com.meituan.qcs.r.android.R.string.face_detect_result_button_success_temp;
        public static final int face_detect_result_fail = com.meituan.qcs.r.android.R.string.face_detect_result_fail;
        public static final int face_detect_result_fail_by_times = com.meituan.qcs.r.android.R.string.face_detect_result_fail_by_times;
        public static final int face_detect_result_success = com.meituan.qcs.r.android.R.string.face_detect_result_success;
        public static final int face_detect_times_all_failed = com.meituan.qcs.r.android.R.string.face_detect_times_all_failed;
        public static final int face_detect_times_warn = com.meituan.qcs.r.android.R.string.face_detect_times_warn;
        public static final int face_dialog_cancel = com.meituan.qcs.r.android.R.string.face_dialog_cancel;
        public static final int face_dialog_common_title = com.meituan.qcs.r.android.R.string.face_dialog_common_title;
        public static final int face_dialog_go_to_settings = com.meituan.qcs.r.android.R.string.face_dialog_go_to_settings;
        public static final int face_dialog_reload = com.meituan.qcs.r.android.R.string.face_dialog_reload;
        public static final int face_loading = com.meituan.qcs.r.android.R.string.face_loading;
        public static final int face_meglive_camera_initfailed = com.meituan.qcs.r.android.R.string.face_meglive_camera_initfailed;
        public static final int face_meglive_camera_warn = com.meituan.qcs.r.android.R.string.face_meglive_camera_warn;
        public static final int face_meglive_detect_initfailed = com.meituan.qcs.r.android.R.string.face_meglive_detect_initfailed;
        public static final int face_meglive_keep_eyes_open = com.meituan.qcs.r.android.R.string.face_meglive_keep_eyes_open;
        public static final int face_meglive_keep_mouth_open = com.meituan.qcs.r.android.R.string.face_meglive_keep_mouth_open;
        public static final int face_too_large = com.meituan.qcs.r.android.R.string.face_too_large;
        public static final int face_warn_distance = com.meituan.qcs.r.android.R.string.face_warn_distance;
        public static final int face_warn_face = com.meituan.qcs.r.android.R.string.face_warn_face;
        public static final int face_warn_light = com.meituan.qcs.r.android.R.string.face_warn_light;
        public static final int face_warn_move = com.meituan.qcs.r.android.R.string.face_warn_move;
    }

    public static final class drawable {
        public static final int face_img_detect_fail = com.meituan.qcs.r.android.R.drawable.face_img_detect_fail;
        public static final int face_img_detect_fail_by_times = com.meituan.qcs.r.android.R.drawable.face_img_detect_fail_by_times;
        public static final int face_img_detect_success = com.meituan.qcs.r.android.R.drawable.face_img_detect_success;
    }

    public static final class color {
        public static final int faceDetectTextOrange = com.meituan.qcs.r.android.R.color.faceDetectTextOrange;
    }
}
