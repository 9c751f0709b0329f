package com.meituan.qcs.r.module.meishi.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.meituan.qcs.r.module.meishi.R;
import com.meituan.qcs.r.module.meishi.view.MSCameraDebugView;
import com.meituan.qcs.r.module.meishi.wifi.MSWifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Camera check over the camera's Wi-Fi: connects, starts the preview, asks the camera to check
 * its picture and shows the answer (passed, not passed with reasons, or a device error code).
 * <p>
 * The camera answers {@link #PATH_CHECK} with {"code": 0, "pass": true|false, "errors": [..]};
 * a code other than 0 is a device error.
 */
public class MSCameraDebugPresenter implements CameraCheckPresenter {

    public static final String PATH_CHECK = "/camera/check";

    public static final String PATH_PREVIEW_START = "/camera/preview/start";

    public static final String PATH_PREVIEW_STOP = "/camera/preview/stop";

    /** Tip whose confirm button opens the camera home page. */
    public static final int TIP_GO_HOME = 0;

    /** Tip whose confirm button reaches the camera again. */
    public static final int TIP_RECONNECT = 1;

    private static final int TOAST_SUCCESS = 0;

    private static final int TOAST_FAIL = 1;

    private final MSCameraDebugView view;

    private final MSWifiManager wifiManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SurfaceView surfaceView;

    private boolean previewing;

    private volatile boolean checking;

    private final MSWifiManager.ConnectCallback connectCallback = new MSWifiManager.ConnectCallback() {
        @Override
        public void onConnected(String plateNumber) {
            view.getCarPlate();
            if (TextUtils.isEmpty(plateNumber)) {
                showTip(TIP_GO_HOME, R.string.ms_camera_go_home, R.string.ms_camera_not_bound_tip);
                return;
            }
            view.showToast(R.string.ms_camera_connected, TOAST_SUCCESS);
            mainHandler.post(() -> startPreview());
        }

        @Override
        public void onFailed(int code) {
            view.getCarPlate();
            if (code == MSWifiManager.ERROR_NO_PERMISSION) {
                view.onCheckFailed(MSWifiManager.PATH_DEVICE_INFO, code);
                return;
            }
            showTip(TIP_RECONNECT, R.string.ms_camera_reconnect, R.string.ms_camera_connect_failed_tip);
        }
    };

    public MSCameraDebugPresenter(MSCameraDebugView view) {
        this.view = view;
        this.wifiManager = MSWifiManager.getInstance();
    }

    @Override
    public void init() {
        if (wifiManager.getState() == MSWifiManager.STATE_CONNECTED) {
            startPreview();
            return;
        }
        Context context = view.getHostContext();
        if (context == null) {
            return;
        }
        view.showProgressDialog(R.string.ms_camera_connecting);
        wifiManager.connect(context, connectCallback);
    }

    @Override
    public void bindSurface(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onResume() {
        // Back from another page: the preview was stopped before leaving.
        if (wifiManager.getState() == MSWifiManager.STATE_CONNECTED) {
            startPreview();
        }
    }

    @Override
    public void startCheck() {
        if (checking) {
            return;
        }
        if (wifiManager.getState() != MSWifiManager.STATE_CONNECTED) {
            showTip(TIP_RECONNECT, R.string.ms_camera_reconnect, R.string.ms_camera_connect_failed_tip);
            return;
        }
        checking = true;
        view.showProgressDialog(R.string.ms_camera_checking);
        wifiManager.get(PATH_CHECK, new MSWifiManager.ResponseCallback() {
            @Override
            public void onResponse(String body) {
                if (!checking) {
                    return;
                }
                checking = false;
                view.getCarPlate();
                onCheckResult(body);
            }

            @Override
            public void onError(IOException e) {
                checking = false;
                view.getCarPlate();
                showTip(TIP_RECONNECT, R.string.ms_camera_reconnect, R.string.ms_camera_connect_failed_tip);
            }
        });
    }

    private void onCheckResult(String body) {
        try {
            JSONObject result = new JSONObject(body);
            int code = result.optInt("code", -1);
            if (code != 0) {
                view.onCheckFailed(PATH_CHECK, code);
                return;
            }
            if (result.optBoolean("pass", false)) {
                view.openWifiSettings();
                return;
            }
            view.showNoPassDialog(buildReasons(result.optJSONArray("errors")));
        } catch (JSONException e) {
            view.onCheckFailed(PATH_CHECK, MSWifiManager.ERROR_BAD_RESPONSE);
        }
    }

    /**
     * One numbered line per reason the camera gave.
     */
    private static SpannableString buildReasons(JSONArray errors) {
        StringBuilder text = new StringBuilder();
        int count = errors == null ? 0 : errors.length();
        for (int i = 0; i < count; i++) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(i + 1).append(". ").append(errors.optString(i));
        }
        return new SpannableString(text);
    }

    @Override
    public void onTipConfirmed() {
        Context context = view.getHostContext();
        if (context == null) {
            return;
        }
        view.showProgressDialog(R.string.ms_wifi_reconnect_loading);
        wifiManager.scan(context, connectCallback);
    }

    private void showTip(int tipType, int confirmId, int tipId) {
        if (view.isTipDialogShowing()) {
            return;
        }
        view.showTipDialog(tipType, confirmId, tipId, R.string.ms_cancel);
    }

    private void startPreview() {
        if (previewing || surfaceView == null) {
            return;
        }
        previewing = true;
        wifiManager.get(PATH_PREVIEW_START, new MSWifiManager.ResponseCallback() {
            @Override
            public void onResponse(String body) {
            }

            @Override
            public void onError(IOException e) {
                mainHandler.post(() -> previewing = false);
            }
        });
    }

    @Override
    public void stopPreview() {
        if (!previewing) {
            return;
        }
        previewing = false;
        wifiManager.get(PATH_PREVIEW_STOP, PREVIEW_COMMAND);
    }

    @Override
    public void reset() {
        checking = false;
    }

    @Override
    public void release() {
        wifiManager.stopScan();
        stopPreview();
        surfaceView = null;
    }

    /**
     * Preview commands need no answer; a lost link shows on the next check.
     */
    private static final MSWifiManager.ResponseCallback PREVIEW_COMMAND = new MSWifiManager.ResponseCallback() {
        @Override
        public void onResponse(String body) {
        }

        @Override
        public void onError(IOException e) {
        }
    };
}
