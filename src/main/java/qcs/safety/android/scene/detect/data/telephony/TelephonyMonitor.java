package qcs.safety.android.scene.detect.data.telephony;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话状态监听：记录最近的通话状态（TelephonyManager.CALL_STATE_*）
 */
public class TelephonyMonitor {

    private final TelephonyManager telephonyManager;
    private volatile int callState = TelephonyManager.CALL_STATE_IDLE;
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            callState = state;
        }
    };
    private boolean started;

    public TelephonyMonitor(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public synchronized void start() {
        if (started || telephonyManager == null) {
            return;
        }
        started = true;
        try {
            callState = telephonyManager.getCallState();
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            started = false;
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    public int getCallState() {
        return callState;
    }
}
