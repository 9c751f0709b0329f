/*
 * Shared compass that writes the device's current heading into a Location's extras bundle under
 * the key heading. Callers use start and stop to raise and lower a usage count held by the
 * UsedCountManager base class. The onStart and onStop overrides are where the nested
 * OrientalSensorManager registers and unregisters its accelerometer and magnetometer listeners.
 * The listener only stores the latest raw reading of each sensor. The heading itself is computed
 * on demand: each getCurrentHeading call builds a rotation matrix from those readings and converts
 * the azimuth from radians to degrees.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.UsedCountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GearsHeadingForceAppender extends UsedCountManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GearsHeadingForceAppender ";
    private static final String BUNDLE_KEY_HEADING = "heading";
    /**
     * Created on first use by getInstance, which is synchronized so concurrent first calls build
     * only one instance.
     */
    private static GearsHeadingForceAppender INSTANCE;
    private OrientalSensorManager orientalSensorManager;
    private Location latestStartLocation;
    /**
     * Tracks whether the sensors were asked to start, so repeated onStart or onStop calls do
     * nothing.
     */
    private boolean isStarted;

    public static synchronized GearsHeadingForceAppender getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eef8d4f5fb1b28b569cf190825ce25e4", 4611686018427387904L)) {
            return (GearsHeadingForceAppender) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eef8d4f5fb1b28b569cf190825ce25e4");
        }
        if (INSTANCE == null) {
            INSTANCE = new GearsHeadingForceAppender();
        }
        return INSTANCE;
    }

    public GearsHeadingForceAppender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efaf64560b8ac2355078a450049eafe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efaf64560b8ac2355078a450049eafe7");
        } else {
            latestStartLocation = null;
            isStarted = false;
            // The sensor manager is obtained from the application-wide context supplied by
            // ContextProvider.
            orientalSensorManager = new OrientalSensorManager(ContextProvider.getContext());
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d462a6d6d2c40725791a5781bed6039", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d462a6d6d2c40725791a5781bed6039");
            return;
        }
        // Stops listening only if listening was started, keeping isStarted and the sensor
        // registration in step.
        if (isStarted) {
            isStarted = false;
            orientalSensorManager.stop();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a11b1b0b09e016ef51a0b4c316af7483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a11b1b0b09e016ef51a0b4c316af7483");
            return;
        }
        // isStarted becomes true even if OrientalSensorManager.start reports false for a missing
        // sensor; in that case no readings arrive and the heading stays 0.
        if (!isStarted) {
            isStarted = true;
            orientalSensorManager.start();
        }
    }

    public void appendHeadingInfo(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "ffdf53019f62b1328c1a25743536ea85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "ffdf53019f62b1328c1a25743536ea85");
            return;
        }
        if (location == null)
            return;
        // A new Bundle is created and attached when the fix has none, so putFloat below has
        // somewhere to write.
        Bundle bundle = location.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
            location.setExtras(bundle);
        }
        // The stored value comes straight from toAngle, in degrees from -180 to 180, so a
        // west-facing device gives -90 rather than 270.
        bundle.putFloat(BUNDLE_KEY_HEADING, getCurrentHeading());
    }

    public synchronized void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e025fe83da73d649c5840500b9ad915e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e025fe83da73d649c5840500b9ad915e");
            return;
        }
        // Only raises the usage count; the sensors themselves are started in onStart.
        super.increase();
    }

    public synchronized float getCurrentHeading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "477868437e05beecb4e7889d8ca19658", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "477868437e05beecb4e7889d8ca19658")).floatValue();
        }
        float result;
        // Computed fresh on each call from the latest stored readings; it is 0 before any readings
        // exist.
        result = orientalSensorManager.getCurrentHeading();
        LogUtils.d(TAG + "getCurrentHeading,use raw sensor result");
        return result;
    }

    public synchronized void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "818c8bd87e3d0679ce3fae399b9e5c2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "818c8bd87e3d0679ce3fae399b9e5c2a");
            return;
        }
        // Only lowers the usage count; the sensors are released in onStop.
        super.decrease();
    }

    @Override
    public String getName() {
        return TAG;
    }

    public static float toRadians(float angle) {
        if (PatchProxy.isSupport(new Object[]{new Float(angle)}, null, changeQuickRedirect, true, "b3be35042cbad1b26ca8c418f668df14", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(angle)}, null, changeQuickRedirect, true, "b3be35042cbad1b26ca8c418f668df14")).floatValue();
        }
        // For example, 90 degrees gives about 1.5708 radians.
        return (float) (Math.PI * angle / 180.0f);
    }

    public static float toAngle(float radians) {
        if (PatchProxy.isSupport(new Object[]{new Float(radians)}, null, changeQuickRedirect, true, "b4295054a5b48e00fd0ae600df64c601", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(radians)}, null, changeQuickRedirect, true, "b4295054a5b48e00fd0ae600df64c601")).floatValue();
        }
        // For example, pi radians gives 180 degrees and -pi/2 gives -90.
        return (float) (180.0f * radians / Math.PI);
    }


    /**
     * 处理航向角
     *
     * @param heading
     * @return 0 ~ 360
     */
    public static float convertHeading2Bearing(float heading) {
        // For example, -90 becomes 270 and 45 stays 45.
        return heading < 0 ? (360 + heading) : heading;
    }

    private static class OrientalSensorManager {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SensorManager mSensorManager;
        private Sensor mAccSensor;
        private Sensor mMagSensor;
        /**
         * Raw readings from the latest event of each sensor type; each stays null until that
         * sensor reports.
         */
        private float[] accelVals;
        private float[] magVals;
        private float[] rotationMatrix;// 转向角旋转矩阵
        private float[] orientationVals;// 转向角
        private boolean isWorking;

        private SensorEventListener sensorListener;

        public OrientalSensorManager(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5a53a008b002c7875b35e94f5dbdc9b7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5a53a008b002c7875b35e94f5dbdc9b7");
                return;
            }
            // Sixteen entries hold the 4x4 form of the matrix, which both getRotationMatrix and
            // getOrientation accept.
            rotationMatrix = new float[16];
            orientationVals = new float[3];
            isWorking = false;
            sensorListener = new SensorEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "77ed7ded050b642ed8d4b635bfc818db", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "77ed7ded050b642ed8d4b635bfc818db");
                        return;
                    }
                    if (event == null) {
                        return;
                    }
                    // The values array is copied so the stored reading does not depend on the
                    // event object after this callback.
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        accelVals = (float[]) event.values.clone();
                    } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        magVals = (float[]) event.values.clone();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }

            };
            // getDefaultSensor returns null on devices without that sensor, which start checks
            // before registering.
            mSensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        /**
         * @return true 启动指南针成功 false 不支持指南针
         */
        public boolean start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa37f212f0e05bef6de9052eaa649251", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa37f212f0e05bef6de9052eaa649251");
            }
            if (isWorking) {
                return true;
            }

            // A heading needs both sensors, so start reports false without registering anything if
            // either is absent.
            if (mAccSensor == null || mMagSensor == null) {
                return false;
            }

            // The last argument is the sampling period in microseconds: 20000 asks for about 50
            // readings per second.
            if (mAccSensor != null)
                mSensorManager.registerListener(sensorListener, mAccSensor,
                        20000);

            if (mMagSensor != null)
                mSensorManager.registerListener(sensorListener, mMagSensor,
                        20000);
            isWorking = true;
            return true;
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8156b21fc7bfe6b5e9b25c92b9d9ace8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8156b21fc7bfe6b5e9b25c92b9d9ace8");
                return;
            }
            if (isWorking) {
                // One listener serves both sensors, so this single call unregisters both.
                mSensorManager.unregisterListener(sensorListener);
                isWorking = false;
            }
        }

        /**
         * 计算旋转矩阵
         */
        private boolean calculateMatrix() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc4666c93e192fc31a2d2ce96b50d41a", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc4666c93e192fc31a2d2ce96b50d41a");
            }
            // Both readings must be present; until then orientationVals keeps its previous
            // contents, zeros at first.
            if (accelVals != null && magVals != null) {
                boolean result = SensorManager.getRotationMatrix(rotationMatrix,
                        null, accelVals, magVals);

                // getRotationMatrix returns false when it cannot derive a matrix, and then the
                // previous orientation is kept, so the heading may be stale.
                if (result) {
                    SensorManager.getOrientation(rotationMatrix, orientationVals);
                    return true;
                }
            }
            return false;
        }

        /**
         * 获取 北偏角
         */
        public float getCurrentHeading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9526f81f1f987caa65b81c2f0a6417e", 4611686018427387904L)) {
                return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9526f81f1f987caa65b81c2f0a6417e")).floatValue();
            }
            // The boolean result is ignored; a failed calculation simply leaves the last
            // orientation in place.
            calculateMatrix();
            // orientationVals[0] is the azimuth in radians from -pi to pi, so -pi/2 yields -90
            // degrees.
            return null == orientationVals ? 0 : toAngle(orientationVals[0]);
        }
    }
}
