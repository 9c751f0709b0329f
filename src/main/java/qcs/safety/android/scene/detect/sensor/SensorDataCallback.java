package qcs.safety.android.scene.detect.sensor;

public class SensorDataCallback {
    /**
     * When an event carries no near flag, nearProxmity is reported as false.
     */
    public interface OnProximityChangedListener {
        /**
         * Distance changed.
         *
         * @param dis          the distance
         * @param nearProxmity the near proxmity
         */
        void onDistanceChanged(float dis, boolean nearProxmity);
    }
}
